/*
 * Shows a tappable list of entries in a RecyclerView, each with a name and an icon that Glide
 * loads, and opens the entry's link in another app when tapped. Entries come from three parallel
 * lists passed to the constructor, where one index describes one entry. Binding reads the name and
 * icon for a position and attaches a click listener that builds an ACTION_VIEW intent from the
 * link at that same position. If no installed app can handle the link, the tap only shows a toast.
 */
package independenceday.aajkamausam.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import independenceday.aajkamausam.R;

import java.util.ArrayList;

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder> {
    /**
     * Parallel lists indexed together; getItemCount uses dLink's size, so dName and dIcon must
     * hold at least as many elements or binding throws.
     */
    ArrayList<String> dLink = new ArrayList<String>();
    ArrayList<String> dName = new ArrayList<String>();
    ArrayList<String> dIcon = new ArrayList<String>();

    private static LayoutInflater inflater = null;
    SparseBooleanArray mSparseBooleanArray;
    private Context context;

    public AppList_Adapter_splash1(Context con, ArrayList<String> dLink,
                             ArrayList<String> dIcon, ArrayList<String> dName) {
        this.context = con;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;


        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    int width;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore_splash, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtname.setText(dName.get(position));
        // A TextView whose ellipsize is marquee scrolls only while selected, so this lets long
        // names scroll.
        holder.txtname.setSelected(true);
        // The launcher icon shows until the load from dIcon finishes or if it fails.
        Glide.with(context).load(dIcon.get(position)).placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imgIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // position is captured when the row is bound, so the tap opens the link that was
                // current at that bind.
                Uri uri = Uri.parse(dLink.get(position));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        System.gc();
    }

    @Override
    public int getItemCount() {
        return dLink.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname;
        public ImageView imgIcon;
        public int position = getAdapterPosition();

        public MyViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imglogo);
            txtname = view.findViewById(R.id.txtname);
        }
    }
}
