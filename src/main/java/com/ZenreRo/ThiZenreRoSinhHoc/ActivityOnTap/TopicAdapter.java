/*
 * Adapts a mixed list of Objects to three RecyclerView row kinds, chosen by runtime type: an
 * Integer becomes an image slider row, a String a chapter header and a TopicItem a clickable
 * topic. The constructor keeps the passed list as the live items and copies it into allItems, so
 * filter can rebuild items from that snapshot by matching accent-free text against topic titles.
 * Binding the slider row starts a CountDownTimer that keeps changing the slide transition until
 * stopTransitions is called. Tapping a topic highlights it and, once DataManager reports it has
 * loaded, opens ActiNoiDungOnTap with the topic's title and content.
 */
package com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoSinhHoc.R;
import com.ZenreRo.ThiZenreRoSinhHoc.data.DataManager;
import com.ZenreRo.ThiZenreRoSinhHoc.data.TopicItem;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The pool of transition effects the timer picks from; it is cleared and refilled on each
	 * slider bind.
	 */
	private ArrayList<SliderLayout.Transformer> transitions = new ArrayList<>();
	private Context context;
	private CountDownTimer transitionTimer;
	/**
	 * items is the caller's list and is changed in place by filter. allItems is the full snapshot
	 * taken at construction and is never changed afterwards.
	 */
	private List<Object> items, allItems;
	/**
	 * RecyclerView.NO_POSITION means no row is highlighted; otherwise it holds the position, in the
	 * current items, of the last tapped topic.
	 */
	private int selectedPosition = RecyclerView.NO_POSITION;
	/**
	 * Lowercase accented letters, grouped by the base letter removeAccents maps them to. Only
	 * lowercase forms are needed because the input is lowercased first.
	 */
	private char[] accentA = {'à', 'á', 'ạ', 'ả', 'ã', 'â', 'ầ', 'ấ', 'ậ', 'ẩ', 'ẫ', 'ă', 'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ'};
	private char[] accentE = {'ê', 'ề', 'ế', 'ệ', 'ể', 'ễ', 'è', 'é', 'ẹ', 'ẻ', 'ẽ'};
	private char[] accentI = {'ì', 'í', 'ị', 'ỉ', 'ĩ'};
	private char[] accentO = {'ò', 'ó', 'ọ', 'ỏ', 'õ', 'ô', 'ồ', 'ố', 'ộ', 'ổ', 'ỗ', 'ơ', 'ờ', 'ớ', 'ợ', 'ở', 'ỡ'};
	private char[] accentU = {'ù', 'ú', 'ụ', 'ủ', 'ũ', 'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ'};
	private char[] accentY = {'ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ'};
	private char[] accentD = {'đ'};

	public TopicAdapter(Context context, List<Object> items) {
		this.items = items;
		this.context = context;
		this.allItems = new ArrayList<>();
		this.allItems.addAll(items);
	}

	/**
	 * Lowercases the text, then checks each position against every table and replaces all
	 * occurrences of a matched character with its base letter. For example, "Đột biến" becomes
	 * "đột biến", then đ→d, ộ→o and ế→e, giving "dot bien".
	 */
	private String removeAccents(String strAccents) {
		strAccents = strAccents.toLowerCase();
		for (int iC = 0; iC < strAccents.length(); iC++) {
			char c = strAccents.charAt(iC);
			for (char cc : accentA) {
				if (cc == c) {
					// replace swaps one char for another, so the string length and the loop index
					// stay valid after each replacement.
					strAccents = strAccents.replace(c, 'a');
				}
			}
			for (char cc : accentD) {
				if (cc == c) {
					strAccents = strAccents.replace(c, 'd');
				}
			}
			for (char cc : accentE) {
				if (cc == c) {
					strAccents = strAccents.replace(c, 'e');
				}
			}
			for (char cc : accentI) {
				if (cc == c) {
					strAccents = strAccents.replace(c, 'i');
				}
			}
			for (char cc : accentO) {
				if (cc == c) {
					strAccents = strAccents.replace(c, 'o');
				}
			}
			for (char cc : accentU) {
				if (cc == c) {
					strAccents = strAccents.replace(c, 'u');
				}
			}
			for (char cc : accentY) {
				if (cc == c) {
					strAccents = strAccents.replace(c, 'y');
				}
			}
		}
		return strAccents;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The row kind comes from getItemViewType, so the cast in each case matches the holder
		// that onCreateViewHolder built for that kind.
		switch (getItemViewType(position)) {
			case 0:
				final SliderHolder sliderHolder = (SliderHolder) holder;
				transitions.clear();
				transitions.add(SliderLayout.Transformer.Fade);
				transitions.add(SliderLayout.Transformer.DepthPage);
				transitions.add(SliderLayout.Transformer.FlipPage);
				transitions.add(SliderLayout.Transformer.ZoomOutSlide);
				transitions.add(SliderLayout.Transformer.ZoomOut);
				transitions.add(SliderLayout.Transformer.Accordion);
				transitions.add(SliderLayout.Transformer.Background2Foreground);
				transitions.add(SliderLayout.Transformer.CubeIn);
				transitions.add(SliderLayout.Transformer.Default);
				transitions.add(SliderLayout.Transformer.FlipHorizontal);
				transitions.add(SliderLayout.Transformer.RotateDown);
				transitions.add(SliderLayout.Transformer.RotateUp);
				transitions.add(SliderLayout.Transformer.Stack);
				transitions.add(SliderLayout.Transformer.Tablet);
				transitions.add(SliderLayout.Transformer.ZoomIn);
				// Keys are the slide captions. HashMap iteration order, not insertion order,
				// decides the order of the slides.
				HashMap<String, Integer> file_maps = new HashMap<>();
				file_maps.put(context.getString(R.string.tieude1), R.drawable.h1);
				file_maps.put(context.getString(R.string.tieude2), R.drawable.h2);
				file_maps.put(context.getString(R.string.tieude3), R.drawable.h3);
				file_maps.put(context.getString(R.string.tieude4), R.drawable.h4);
				file_maps.put(context.getString(R.string.tieude5), R.drawable.h5);
				// Clears the slides from any earlier bind so that rebinding the same holder does
				// not stack duplicates.
				sliderHolder.slider.removeAllSliders();
				for (String name : file_maps.keySet()) {
					TextSliderView sliderView = new TextSliderView(context);
					sliderView.description(name).image(file_maps.get(name)).setScaleType(BaseSliderView.ScaleType.CenterCrop);
					sliderView.bundle(new Bundle());
					// Each slide's bundle carries its caption under the key "extra".
					sliderView.getBundle().putString("extra", name);
					sliderHolder.slider.addSlider(sliderView);
				}
				sliderHolder.slider.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
				sliderHolder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
				sliderHolder.slider.setCustomAnimation(new DescriptionAnimation());
				// Slides advance automatically every 5000 ms.
				sliderHolder.slider.setDuration(5000);
				// Switches to a random transition on every tick and restarts itself when finished. A
				// rebind replaces the previous timer.
				stopTransitions();
				// With 4000 ms ticks over a 90000 ms run, the transition effect changes roughly
				// every 4 seconds.
				transitionTimer = new CountDownTimer(90000, 4000) {
					@Override
					public void onTick(long millisUntilFinished) {
						Collections.shuffle(transitions);
						// After the whole pool is shuffled, the element at index 1 is used, which
						// gives a random pick among the 15 transitions.
						sliderHolder.slider.setPresetTransformer(transitions.get(1));
					}

					@Override
					public void onFinish() {
						this.start();
					}
				}.start();
				break;
			case 1:
				TopicHolder topicHolder = (TopicHolder) holder;
				TopicItem topicItem = (TopicItem) items.get(position);
				topicHolder.titleText.setText(topicItem.getTitle());
				// Only the row at selectedPosition is tinted. Every other bound row is reset to
				// white, because recycled views keep their old background.
				topicHolder.itemView.setBackgroundColor(selectedPosition == position ? Color.parseColor("#beb1defa") : Color.WHITE);
				// The favourite icon is hidden on every topic row on this screen.
				topicHolder.loveIcon.setVisibility(View.GONE);
				break;
			case 2:
				HeaderHolder headerHolder = (HeaderHolder) holder;
				// Header entries are Strings, so toString yields the chapter name itself.
				headerHolder.headerText.setText(items.get(position).toString());
				break;
		}
	}

	/**
	 * Cancels the slider's transition timer; ActivityOnTap calls this when it is destroyed.
	 */
	public void stopTransitions() {
		if (transitionTimer != null) {
			transitionTimer.cancel();
		}
	}

	public void filter(String s) {
		// The query is lowercased with the default locale and then stripped of accents. For
		// example, both "DOT" and "đột" become "dot" and match a title containing "Đột".
		s = removeAccents(s.toLowerCase(Locale.getDefault()));
		// An empty query restores the full snapshot, including the slider and the headers. A
		// non-empty query keeps only TopicItem entries whose accent-free title contains it, so the
		// slider and headers disappear from the results.
		items.clear();
		if (s.length() == 0) {
			items.addAll(allItems);
		} else {
			for (int i = 0; i < allItems.size(); i++) {
				if (allItems.get(i) instanceof TopicItem && removeAccents(((TopicItem) allItems.get(i)).getTitle().toLowerCase(Locale.getDefault())).contains(s)) {
					items.add(allItems.get(i));
				}
			}
		}
		// A full refresh is used because the list was rebuilt wholesale rather than edited item by
		// item.
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (items.get(position) instanceof Integer) {
			return 0;
		} else if (items.get(position) instanceof String) {
			return 2;
		} else if (items.get(position) instanceof TopicItem) {
			return 1;
		}
		// Any other element type yields -1, for which onCreateViewHolder has no row kind and
		// returns null.
		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		switch (viewType) {
			case 0:
				return new SliderHolder(layoutInflater.inflate(R.layout.line_slide, viewGroup, false));
			case 1:
				return new TopicHolder(layoutInflater.inflate(R.layout.line_rview, viewGroup, false));
			case 2:
				return new HeaderHolder(layoutInflater.inflate(R.layout.line_header, viewGroup, false));
			default:
				return null;
		}
	}

	public class HeaderHolder extends RecyclerView.ViewHolder {
		TextView headerText;

		HeaderHolder(View v) {
			super(v);
			headerText = v.findViewById(R.id.header_id);
		}
	}

	public class TopicHolder extends RecyclerView.ViewHolder {
		TextView titleText;
		ImageView loveIcon;

		TopicHolder(View v) {
			super(v);
			titleText = v.findViewById(R.id.tieude);
			loveIcon = v.findViewById(R.id.love);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Ignores a tap whose getAdapterPosition() result is RecyclerView.NO_POSITION.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					// selectedPosition is updated between the two notifyItemChanged calls, so the first call
					// receives the old value and the second the new one.
					TopicAdapter.this.notifyItemChanged(selectedPosition);
					selectedPosition = getAdapterPosition();
					TopicAdapter.this.notifyItemChanged(selectedPosition);
					// The topic is read from the current items, so after filtering it is the topic
					// actually shown at the tapped row.
					final TopicItem topicItem = (TopicItem) items.get(getAdapterPosition());
					final Intent intent = new Intent(context, ActiNoiDungOnTap.class);
					intent.putExtra("tieude", topicItem.getTitle());
					intent.putExtra("noidung", topicItem.getContent());
					// The intent is built now but started only from onLoaded, so nothing opens
					// until DataManager calls back.
					DataManager.getInstance().load(new DataManager.LoadCallback() {
						@Override
						public void onLoaded() {
							// context is the application context passed by ActivityOnTap, and
							// starting an activity from a non-activity context requires
							// FLAG_ACTIVITY_NEW_TASK.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
				}
			});
		}
	}

	public class SliderHolder extends RecyclerView.ViewHolder {
		SliderLayout slider;

		SliderHolder(View view) {
			super(view);
			slider = view.findViewById(R.id.slider);
		}
	}
}
