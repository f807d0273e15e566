/*
 * Shows a small focusable popup with four speed choices, highlighting the one passed in and
 * reporting a tap as 1 to 4 through SpeedListener before closing. The constructor inflates and
 * highlights the views, then sets up the window with the inflated root as its content. A touch
 * listener on the root closes the popup when a touch is released above the inner layout.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;

public class SpeedPopup extends PopupWindow implements View.OnClickListener {
    public View rootView;
    public Activity activity;
    public SpeedPopup.SpeedListener listener;
    public TextView speedOneView;
    public TextView speedTwoView;
    public TextView speedThreeView;
    public TextView speedFourView;
    /**
     * Speed code whose option is highlighted in orange when the popup opens.
     */
    public int speed;

    public SpeedPopup(Activity activity, int speed) {
        this.activity = activity;
        this.speed = speed;
        this.initViews();
        this.setupWindow();
    }

    public final void initViews() {
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.skit_speed_popup, (ViewGroup) null);
        this.speedOneView = ((TextView) this.rootView.findViewById(R.id.tv_speed1));
        this.speedTwoView = ((TextView) this.rootView.findViewById(R.id.tv_speed2));
        this.speedThreeView = ((TextView) this.rootView.findViewById(R.id.tv_speed3));
        this.speedFourView = ((TextView) this.rootView.findViewById(R.id.tv_speed4));
        this.speedOneView.setOnClickListener(this);
        this.speedTwoView.setOnClickListener(this);
        this.speedThreeView.setOnClickListener(this);
        this.speedFourView.setOnClickListener(this);
        // Any value other than 2, 3 or 4, including 1, highlights the first option.
        switch (this.speed) {
            case 1:
            default:
                this.speedOneView.setTextColor(this.activity.getResources().getColor(R.color.skit_orange));
                break;
            case 2:
                this.speedTwoView.setTextColor(this.activity.getResources().getColor(R.color.skit_orange));
                break;
            case 3:
                this.speedThreeView.setTextColor(this.activity.getResources().getColor(R.color.skit_orange));
                break;
            case 4:
                this.speedFourView.setTextColor(this.activity.getResources().getColor(R.color.skit_orange));
        }

    }

    public void setListener(SpeedPopup.SpeedListener listener) {
        this.listener = listener;
    }

    public final void setupWindow() {
        this.setContentView(this.rootView);
        // Fixed 80dp by 123dp window; being focusable, it takes key input such as back while open.
        this.setWidth(DensityUtil.dpToPx(this.activity, 80.0F));
        this.setHeight(DensityUtil.dpToPx(this.activity, 123.0F));
        this.setFocusable(true);
        this.setAnimationStyle(R.style.skit_BottomDialogAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Dismiss when the touch is released above the popup content
                View popLayout = SpeedPopup.this.rootView.findViewById(R.id.id_pop_layout);
                int top = popLayout.getTop();
                int y = (int) motionEvent.getY();
                // Action 1 is ACTION_UP, and y is relative to the root view. A release at y = 10
                // while the inner layout's top sits at 40 lies above the content and dismisses the
                // popup.
                if (motionEvent.getAction() == 1 && y < top) {
                    SpeedPopup.this.dismiss();
                }

                // Returns true, so the root consumes every touch it receives, including those that
                // do not dismiss.
                return true;
            }
        });
    }

    public void onClick(View view) {
        if (view == this.speedOneView) {
            if (this.listener != null) {
                this.listener.onSpeedSelected(1);
            }
        } else if (view == this.speedTwoView) {
            if (this.listener != null) {
                this.listener.onSpeedSelected(2);
            }
        } else if (view == this.speedThreeView) {
            if (this.listener != null) {
                this.listener.onSpeedSelected(3);
            }
        } else if (view == this.speedFourView && this.listener != null) {
            this.listener.onSpeedSelected(4);
        }

        // Every click closes the popup; when no listener is set, the choice is dropped.
        this.dismiss();
    }

    public interface SpeedListener {
        void onSpeedSelected(int speed);
    }
}
