/*
 * Builds list rows itself instead of through SimpleAdapter's binding. Each row is inflated once,
 * and the child views named by to are cached as an array in the row's tag. On every getView, the
 * Map at that position in data is bound into those views, with key from[i] going into view to[i].
 * A ViewBinder set on the adapter gets the first chance at each view. Otherwise the value is
 * applied according to the view's type: ImageView also accepts raw or Base64 image bytes, and
 * RatingBar values are rounded.
 */
package org.drarenix.utils.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.encode.Base64;
import org.drarenix.utils.image.ImageUtils;

/**
 * @ClassName: MySimpleAdapter
 * @ConstructorName: MySimpleAdapter
 */
public class MySimpleAdapter extends SimpleAdapter {

	private ViewBinder viewBinder;
	/**
	 * The same list is handed to the superclass. bindView indexes into it by position, so each
	 * element must be a Map; a null element leaves the row showing whatever it held before.
	 */
	private List data;
	private int itemLayout;
	private String[] from;
	private int[] to;
  private LayoutInflater inflater;
	/**
	 * 描述: 构造方法
	 * @param data
	 * @param itemLayout
	 * @param from
	 * @param to
	 */
	public MySimpleAdapter(Context context, List data, int itemLayout, String[] from, int[] to) {
		super(context, data, itemLayout, from, to);
		this.data = data;
    this.itemLayout = itemLayout;
    this.from = from;
    this.to = to;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
  /**
   * The holder array is built only for fresh views. A recycled convertView must carry the array
   * from an earlier call, because bindView casts its tag to View[].
   */
  private View getItemView(int position, View convertView, ViewGroup parent, int resId){
    if(convertView == null){
            convertView = inflater.inflate(resId, parent, false);
            int[] to = this.to;
            int count = to.length;
            View[] holder = new View[count];
            for(int i=0; i<count; i++){
                 // A null slot means the layout has no view with that id, and bindView skips it.
                 holder[i] = convertView.findViewById(to[i]);
            }
            convertView.setTag(holder);
    }
    bindView(position, convertView);
    return convertView;
  }
  
  private void bindView(int position, View view){
    final Map dataSet = (Map) data.get(position);
    if(dataSet == null){
            return;
    }
    final ViewBinder binder = getViewBinder();
    final View[] holder = (View[]) view.getTag();
    final String[] from = this.from;
    final int[] to = this.to;
    int count = to.length;
    for(int i=0; i<count; i++){
            final View v = holder[i];
            if(v != null){
                final Object bind = dataSet.get(from[i]);
                // A missing key or null value becomes empty text, while the binder still receives
                // the raw value.
                String text = bind==null ? "" : bind.toString();
                // toString on an arbitrary object may itself return null.
                if(text==null)  text = "";
                boolean bound = false;
                if(binder!=null){
                     bound = binder.setViewValue(v, bind, text);
                }
                // Checkable is tested before TextView because views such as CheckBox are both. A
                // Checkable must be bound to a Boolean, or binding throws IllegalStateException.
                if(!bound){
                      if(v instanceof Checkable){
                            if( bind instanceof Boolean){
                                 ((Checkable) v).setChecked((Boolean)bind);
                            }else{
                                throw new IllegalStateException(v.getClass().getName() + " should be bound to a Boolean, not a " +bind.getClass());
                            }
                      }else if(v instanceof TextView){
                            // A value whose text is the word "null" is shown as empty.
                            if(text.equals("null")){
                                   ((TextView)v).setText("");
                            }else{
                                   ((TextView)v).setText(text);
                            }
                      }else if(v instanceof ImageView){
                            // Integer values are treated as drawable resource ids and go through
                            // setViewImage.
                            if(bind instanceof Integer){
                                   setViewImage((ImageView)v, (Integer) bind);
                            }else if(bind instanceof byte[]){
                                 byte[] array = (byte[]) bind;
                                 // An empty array leaves the previous image in place, which
                                 // matters for recycled rows.
                                 if(array.length!=0){
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                                        ((ImageView)v).setImageBitmap(bitmap);
                                 }
                            }else if(bind instanceof String){
                                // Non-blank strings are decoded as Base64 image data, and the
                                // bitmap is passed through ImageUtils.resetImage with 80 and 120
                                // before display.
                                if(StringUtils.isNotBlank(StringUtils.trim(ObjectUtils.toString(bind)))){
                                	byte[] array = Base64.decode(ObjectUtils.toString(bind));
                                	if(array.length!=0){
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                                        ((ImageView)v).setImageBitmap(ImageUtils.resetImage(bitmap , 80, 120));
                                 }
                                }
                           }
                      }else if(v instanceof RatingBar){
                           try {
                            // The rating is rounded to a whole number, so 3.6 shows as 4 and 3.4
                            // as 3. A null or non-numeric value only prints a stack trace.
                            float number = Float.parseFloat(bind.toString());
                            ((RatingBar)v).setRating(Math.round(number));
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                      }else{
                           // Any other view type listed in to makes binding throw.
                           throw new IllegalStateException(v.getClass().getName() + " is not a "  + " view that can be bounds by this SimpleAdapter");
                      }
            }
            }
    }
  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row uses the single layout passed to the constructor.
		return getItemView(position, convertView, parent, itemLayout);
	}
	
	@Override
	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}
}
