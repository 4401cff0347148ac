/*
 * Shows a list of AudioModel items as rows with an image, two lines of text and a lyrics button.
 * setData swaps the whole list and redraws. onCreateViewHolder inflates a row and binds its views,
 * and onBindViewHolder fills that row from the item at its position. A tap on the row goes to the
 * listener set with setOnAudioClickListener, and a tap on the lyrics icon opens
 * FragmentBottomLirik over the host.
 */
package com.zenritec.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.zenritec.R;
import com.zenritec.activities.AudioActivity;
import com.zenritec.fragments.FragmentBottomLirik;
import com.zenritec.helpers.MyHelper;
import com.zenritec.models.AudioModel;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Activity act;
  private List<AudioModel> items;
  private AudioAdapter.OnItemClickListener mOnItemClickListener;

  public interface OnItemClickListener {
    void onItemClick(View view, AudioModel obj, int position);
  }

  public void setOnAudioClickListener(final AudioAdapter.OnItemClickListener mItemClickListener) {
    this.mOnItemClickListener = mItemClickListener;
  }

  /**
   * The list is kept by reference, and a full refresh follows because no finer change is known.
   */
  public void setData(List<AudioModel> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public AudioAdapter(Activity act) {
    this.act = act;
  }

  static class OriginalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    CircularImageView image;
    @BindView(R.id.judul)
    AppCompatTextView judul;
    @BindView(R.id.penyanyi)
    AppCompatTextView penyanyi;
    @BindView(R.id.lirik)
    AppCompatImageView lirik;
    @BindView(R.id.lyt_parent)
    MaterialRippleLayout lytParent;

    OriginalViewHolder(View v) {
      super(v);
      // Binding must come first, since the fields below are null until this call.
      ButterKnife.bind(this, v);
      // The selected state lets a TextView scroll marquee text when its layout asks for it.
      judul.setSelected(true);
      penyanyi.setSelected(true);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(act).inflate(R.layout.item_audio, parent, false);
    return new OriginalViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof OriginalViewHolder) {
      OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
      final AudioModel audioModel = items.get(position);

      // Lowercases only the first character of the logo, so "Rock.png" becomes "rock.png". The
      // logo must have at least one character.
      Glide.with(act)
          .load(audioModel.getLogo().substring(0, 1).toLowerCase() + audioModel.getLogo().substring(1))
          .placeholder(R.mipmap.ic_launcher)
          .into(viewHolder.image);

      viewHolder.judul.setText(MyHelper.ucword(audioModel.getJudul()));
      viewHolder.penyanyi.setText(audioModel.getPenyanyi());

      viewHolder.lytParent.setOnClickListener((View v) -> {
        if (mOnItemClickListener != null) {
          // position is the one this row was bound at, as captured by the lambda.
          mOnItemClickListener.onItemClick(v, audioModel, position);
        }
      });

      viewHolder.lirik.setOnClickListener((View v) -> {
        // act must be an AudioActivity, because both the fragment manager and showInt come from
        // that cast.
        FragmentBottomLirik bottomLirik = new FragmentBottomLirik(act, audioModel);
        bottomLirik.show(((AudioActivity) act).getSupportFragmentManager(), bottomLirik.getTag());
        ((AudioActivity) act).showInt();
      });
    }
  }

  @Override
  public int getItemCount() {
    // If no data has been set yet, the list counts as empty.
    return items == null ? 0 : items.size();
  }
}
