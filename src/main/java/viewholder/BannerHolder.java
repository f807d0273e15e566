package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.widget.ReserveStepsView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Row of the home list. View type 0 is the banner carousel; 1 (featured), 2 (reservations, with
 * the release steps) and 3 (category) are a titled horizontal or vertical list. Views a type does
 * not have stay null.
 */
public class BannerHolder extends RecyclerView.ViewHolder {

    public BannerViewPager bannerView;
    public RecyclerView recyclerView;
    public TextView titleView;
    public ReserveStepsView stepView;

    public BannerHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        // Only type 0 has the carousel. Every other type, including any beyond 3, is set up as a
        // titled list.
        if (viewType == 0) {
            bannerView = itemView.findViewById(R.id.banner_view);
        } else {
            recyclerView = itemView.findViewById(R.id.recyclerview);
            titleView = itemView.findViewById(R.id.tv_title);
            // Only type 2 looks up reserve_steps; stepView stays null for types 1 and 3.
            if (viewType == 2) {
                stepView = itemView.findViewById(R.id.reserve_steps);
            }
        }
    }
}
