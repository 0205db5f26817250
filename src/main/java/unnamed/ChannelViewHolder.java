/*
 * A view holder for a channel entry whose root view is itself the TextView. A boolean resource
 * picks between the group layout, which adds an optional state animator and a layout-change
 * listener, and a plain layout. The holder's clicks are routed to the CategoryState2 click handler
 * and a deferred task.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class ChannelViewHolder extends BaseViewHolder {
	
    public String label;
    public final TextView titleView;
    
    public final boolean isGroupLayout;
    public int pressedPosition;
    public int focusedPosition;
    public int boundPosition;

    public ChannelViewHolder(CategoryState2 yVar, View view) {
    	
    	super(view);
    	
        int animRes = yVar.animatorRes;
        View view2 = view;
        titleView = (TextView) view2;
        // grupos_de_la_maqueta is read from resources, so it can differ by device configuration.
        isGroupLayout = view2.getResources().getBoolean(R.bool.grupos_de_la_maqueta);
        // -1 in the three position fields means no position has been recorded yet.
        pressedPosition = -1;
        focusedPosition = -1;
        boundPosition = -1;
        
    	if (this.isGroupLayout) {
        	Typeface[] typefaces = FontLoader.TYPEFACES;
        	FontLoader.apply(titleView,FontWeight.MEDIO);
        	// An animatorRes of 0 means no animator is loaded or set.
        	if(animRes != 0) {
        		StateListAnimator animator = AnimatorInflater.loadStateListAnimator(view2.getContext(),animRes);
        		view2.setStateListAnimator(animator);
        	}
        	
        	// The listener receives the shared CategoryState2 and mode 2.
        	view2.addOnLayoutChangeListener(new LayoutChangeListener(yVar,(byte) 2));
        } else {
        	Typeface[] typefaces2 = FontLoader.TYPEFACES;
        	FontLoader.apply(titleView, FontWeight.SEMI);
        }
    	
        // This wires the view's listeners through the state's clickHandler and a
        // DeferredTaskRunnable of mode 10 that holds this holder.
        AppUtils.setClickListeners(view, yVar.clickHandler, null, new DeferredTaskRunnable(this, yVar, (byte) 10));
	}
}
