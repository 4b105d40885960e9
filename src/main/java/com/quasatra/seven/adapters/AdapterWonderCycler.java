/*
 * Feeds a RecyclerView a mixed list of paragraph and video items, choosing each row's layout from
 * the runtime class of its item. getItemViewType maps WIParagraph to 0 and WIVideo to 1.
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder casts both the item
 * and the holder by the same code, so the three methods must agree. Video rows fetch their
 * thumbnail through a callback, draw it with Glide using the adapter's context, and start
 * VideoPlayerActivity with the item's source when a touch is released.
 */
package com.quasatra.seven.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.quasatra.seven.R;
import com.quasatra.seven.VideoPlayerActivity;
import com.quasatra.seven.pojo.WIParagraph;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.pojo.WIVideo;
import com.quasatra.seven.util.GlideApp;
import com.quasatra.seven.util.QScrollHelper;

import java.util.ArrayList;
import java.util.List;

public class AdapterWonderCycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_PARAGRAPH = 0;
    private static final int ITEM_TYPE_VIDEO = 1;

    /**
     * Held by reference, so later changes to the caller's list show up here only after the
     * RecyclerView is told to refresh.
     */
    private List<WIParent> items;
    private Context mContext;

    public AdapterWonderCycler(List<WIParent> items, Context context) {
        this.items = items;
        this.mContext = context;
    }

    /**
     * Leaves the context unset; video thumbnails load through that context.
     */
    public AdapterWonderCycler() {
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_PARAGRAPH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wonder_item_paragraph, null);
            return new VHparagraph(view);
        } else if (viewType == ITEM_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wonder_item_video, null);
            return new VHVideo(view);
        }

        // Reached for any type code other than the two constants, such as the -1 that
        // getItemViewType returns for an unrecognised item.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type code decides both casts below, so it must match the holder class that
        // onCreateViewHolder built for the same code.
        int itemType = getItemViewType(position);

        if (itemType == ITEM_TYPE_PARAGRAPH) {
            WIParagraph model = (WIParagraph) items.get(position);
            ((VHparagraph) holder).bindData(model);
        }

        if (itemType == ITEM_TYPE_VIDEO) {
            WIVideo model = (WIVideo) items.get(position);
            ((VHVideo) holder).bindData(model);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof WIParagraph) {
            return ITEM_TYPE_PARAGRAPH;
        } else if (items.get(position) instanceof WIVideo) {
            return ITEM_TYPE_VIDEO;
        } else {
            // Items that are neither paragraphs nor videos get -1, which no branch in
            // onCreateViewHolder or onBindViewHolder handles.
            return -1;
        }
    }

    private class VHVideo extends RecyclerView.ViewHolder {

        ImageView videoThumbnailImage;

        VHVideo( View itemView) {
            super(itemView);
            videoThumbnailImage = (ImageView) itemView.findViewById(R.id.img);
        }

        void bindData(final WIVideo model) {
            // The URL arrives through onDownloaded rather than as a return value, so the image
            // loads whenever the callback fires. The placeholder shows while loading and on error,
            // and any exception from Glide is printed and the row is left as it is.
            model.getThumbnailUrl(new WIVideo.VideoThumbnailDownloader() {
                @Override
                public void onDownloaded(String imageUrl) {
                    try {
                        GlideApp.with(mContext).load(imageUrl).apply(RequestOptions.centerCropTransform()).
                                placeholder(R.drawable.placeholder_video).error(R.drawable.placeholder_video).into(videoThumbnailImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Dims the thumbnail while it is pressed and opens the player with the item's source
            // when the touch is released.
            videoThumbnailImage.setOnTouchListener(getAlphaTouchListener(new OnTouchUpListener() {
                @Override
                public void onTouchUp() {
                    Intent intent = new Intent(videoThumbnailImage.getContext(), VideoPlayerActivity.class);
                    intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_URL, model.getSrc());
                    videoThumbnailImage.getContext().startActivity(intent);
                }
            }));

        }
    }

    private class VHparagraph extends RecyclerView.ViewHolder {

        TextView paragraphText;

        VHparagraph(View itemView) {
            super(itemView);
            paragraphText = (TextView) itemView.findViewById(R.id.text);
        }

        void bindData(WIParagraph model) {
            // Hands the raw paragraph text to QScrollHelper, which formats it into the view.
            QScrollHelper.setFormattedText(paragraphText, model.getText());
        }
    }

    /**
     * Dims the view to 0.8 alpha on ACTION_DOWN and restores 1.0 on ACTION_UP or ACTION_CANCEL,
     * calling onTouchUp only on UP. Returning true on DOWN claims the gesture so the later UP or
     * CANCEL reaches this listener, and other actions return false. UP fires on any release, with
     * no check that the pointer is still over the view.
     */
    private View.OnTouchListener getAlphaTouchListener(final OnTouchUpListener onTouchUpListener) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.8f);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setAlpha(1.0f);
                    onTouchUpListener.onTouchUp();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1.0f);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Callback run by getAlphaTouchListener once per released touch.
     */
    interface OnTouchUpListener {
        void onTouchUp();
    }
}
