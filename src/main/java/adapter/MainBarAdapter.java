/*
 * Binds the bottom tab bar rows. Each row shows its icon, title and an optional red dot, and is
 * drawn selected when its type equals selectedType. Taps go to the OnItemClickListener: tapping
 * the selected row asks to scroll to the top, and tapping any other row reports that row's
 * position. Both setters redraw every row, which also refreshes the selected state captured in
 * each click handler.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.bean.MainBarList;
import com.tfking_futures.R;

import java.util.List;

/**
 * 底部标签栏：选中类型的一项显示为选中，班级（类型 2）可显示红点
 */
public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.ViewHolder> {

    /**
     * onItemClick fires only for rows that are not selected. onScrollToTop fires only for the row
     * already selected.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onScrollToTop(View view);
    }

    private final Context context;
    private final List<MainBarList> mainBarList;
    /**
     * This value is compared as decimal text with MainBarList.getType(), so 2 matches a row whose
     * type is "2".
     */
    private int selectedType;
    private boolean redDot;
    private OnItemClickListener onItemClickListener;

    /**
     * showTag becomes the first selected type.
     */
    public MainBarAdapter(int showTag, Context context, List<MainBarList> mainBarList, int templateId, boolean firstFlag, boolean secondFlag) {
        this.selectedType = showTag;
        this.context = context;
        this.mainBarList = mainBarList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_main_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainBarList bar = this.mainBarList.get(position);
        // getType returns a String, so the int is turned into text first. For example,
        // selectedType 3 is selected only for type "3".
        final boolean selected = String.valueOf(this.selectedType).equals(bar.getType());
        // An icon of 0 means no drawable, so the icon view is removed from the layout instead of
        // being left empty.
        holder.icon.setVisibility(bar.getIcon() != 0 ? View.VISIBLE : View.GONE);
        if (bar.getIcon() != 0) {
            holder.icon.setImageResource(bar.getIcon());
        }
        holder.title.setText(bar.getTitle());
        // The dot can appear only on the row of type "2", and only while redDot is true.
        holder.dot.setVisibility(this.redDot && "2".equals(bar.getType()) ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) {
                    return;
                }
                // selected is fixed when the row is bound. It stays current because
                // setSelectedType rebinds all rows.
                if (selected) {
                    onItemClickListener.onScrollToTop(view);
                } else {
                    // The holder's current adapter position is used rather than the bound
                    // position, which may be stale after the list changes.
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mainBarList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final View dot;

        ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.main_bar_iv);
            this.title = itemView.findViewById(R.id.main_bar_tv);
            this.dot = itemView.findViewById(R.id.main_bar_dot);
        }
    }
}
