/*
 * Shows a bottom-styled prompt that offers an app update through a caller-supplied UpdateListener.
 * The layout is inflated and filled in onCreate, so nothing is built until the dialog is shown. A
 * forced update hides the cancel option, and the back key never closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseDialog;
import app.playback.ScreenMatcher;

import com.elnenex.shortvideo.R;

public class UpdateDialog extends BaseDialog implements View.OnClickListener{

    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public Button updateButton;
    public String content;
    public String title;
    public Context context;
    public UpdateListener listener;
    public final boolean forceUpdate;

    public interface UpdateListener{
        void onUpdate(View view);
        void onCancel(View view);
    }

    public UpdateDialog(Context context, String content, String title,boolean forceUpdate,UpdateListener listener){
        super(context, R.style.skit_fullscreen_translucent_bottom);
        this.context=context;
        this.content=content;
        this.title=title;
        this.listener=listener;
        this.forceUpdate=forceUpdate;
    }
    @Override
    public void onClick(View v){
        // The update tap leaves the dialog open; closing it, if needed, is up to the listener.
        if(v==updateButton){
            if(listener !=null){
                listener.onUpdate(v);
            }
        }else if(v==cancelView){
            // The listener runs before dismiss, while the dialog is still showing.
            listener.onCancel(v);
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ScreenMatcher.init(context);
        setContentView(R.layout.skit_update_dialog);

        titleView=(TextView)findViewById(R.id.tv_title);
        contentView=(TextView)findViewById(R.id.tv_content);
        updateButton=(Button)findViewById(R.id.bt_update);
        cancelView=(TextView)findViewById(R.id.tv_not);

        updateButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // An empty or null title or content leaves the layout's default text in place.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }

        // With back-key cancelling off, a forced update leaves no way to close the dialog except
        // through the listener.
        this.setCancelable(false);
        if(forceUpdate){
            cancelView.setVisibility(View.GONE);
        }
    }
}
