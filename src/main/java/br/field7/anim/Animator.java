package br.field7.anim;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * Static helpers that animate a View's layout height, scale, position and alpha. All durations are
 * in milliseconds.
 */
public class Animator {
	/**
	 * Base duration. FAST is 250 ms and SLOW is 1000 ms.
	 */
	public static final int DEFAULT = 500;
	public static final int FAST = DEFAULT / 2;
	public static final int SLOW = DEFAULT * 2;
	
	/**
	 * Slide Down que mantém a altura original do View
	 * @param v
	 */
	public static void slideDown(final View v) {
		// The target is the layout height read now, before the three-argument overload sets it to
		// 0.
		slideDown(v, DEFAULT, v.getLayoutParams().height);
	}
	
	/**
	 * Slide Down que define uma altura para a view após o slide
	 * @param v
	 * @param _height
	 */
	public static void slideDown(final View v, int _height) {
		slideDown(v, DEFAULT, _height);
	}
	
	/**
	 * Slide Down que ajusta o View a partir de altura zero para uma altura definida
	 * @param v
	 * @param _height
	 */
	public static void slideDown(final View v, int time, final int _height) {
		// A wrap-content or match-parent height is a marker, not a size, so the view is measured
		// first and the frames between grow towards the height it will take.
		if (_height < 0) {
			View parent = (View) v.getParent();
			v.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST), _height == LayoutParams.MATCH_PARENT
					? MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		final int target = _height < 0 ? v.getMeasuredHeight() : _height;
		
		// The height is zeroed before the view is made visible, so it appears starting from
		// nothing rather than at full size.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// The last frame sets the exact target because the int cast truncates. For
				// example, _height 300 at 0.5 gives 150.
				v.getLayoutParams().height = interpolatedTime == 1 ? _height : (int)(target * interpolatedTime);
				v.requestLayout();
			}

			// Returning true tells the framework that this animation changes the view's bounds.
			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		anim.setDuration(time);
		v.startAnimation(anim);
	}

	/**
	 * Slide Up que mantém a altura original do View
	 * @param v
	 */
	public static void slideUp(final View v) {
		slideUp(v, DEFAULT, v.getLayoutParams().height);
	}
	
	/**
	 * Slide Up que defini uma altura para a view após o slide
	 * @param v
	 */
	public static void slideUp(final View v, int _height) {
		slideUp(v, DEFAULT, _height);
	}
	
	/**
	 * Slide Up que reduz o View de uma altura definida até zero e então o esconde
	 * @param v
	 * @param _height
	 */
	public static void slideUp(final View v, int time, final int _height) {
		// A wrap-content or match-parent marker shrinks from the height the view has now.
		final int from = _height < 0 ? v.getHeight() : _height;
		
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the view is hidden, then its height is restored, so a later
				// slideDown can read it again.
				if(interpolatedTime == 1) {
					v.setVisibility(View.GONE);
					v.getLayoutParams().height = _height;
				}else {
					// The height shrinks linearly. For example, _height 300 at 0.25 gives 300 - 75
					// = 225.
					v.getLayoutParams().height = from - (int)(from * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		anim.setDuration(time);
		v.startAnimation(anim);
	}

	/**
	 * SlideToggle que mantém a altura original do View
	 * @param v
	 */
	public static void slideToggle(final View v) {
		// Only GONE counts as closed. INVISIBLE views are slid up.
		if(v.getVisibility() == View.GONE) {
			slideDown(v);
		}else {
			slideUp(v);
		}
	}
	
	/**
	 * SlideToggle que realiza a função no View informado e a função inversa no outro View
	 * @param v
	 * 
	 * @param vOpen caso o valor definido para este View seja null apenas o View informado é animado com o slide down
	 */
	public static void slideToggle(final View v, final View vOpen) {
		if(vOpen != null) {
			// Views with the same id are treated as one view and toggled alone. Otherwise vOpen
			// closes while v opens, and both animations run at the same time.
			if(v.getId() == vOpen.getId()) {
				if(v.getVisibility() == View.GONE) {
					slideDown(v);
				}else {
					slideUp(v);
				}
			}else {
				slideUp(vOpen);
				slideDown(v);
			}
		}else {
			slideDown(v);
		}
	}
	
	/**
	 * SlideToggle que realiza a função no View informado e a função inversa no outro View
	 * @param v
	 * @param vOpen caso o valor definido para este View seja null apenas o View informado é animado com o slide down
	 */
	public static void slideToggle(final View v, final View vOpen, int _height) {
		// Both views use the same _height, both as the slideDown target and as the height restored
		// after slideUp.
		if(vOpen != null) {
			if(v.getId() == vOpen.getId()) {
				if(v.getVisibility() == View.GONE) {
					slideDown(v, _height);
				}else {
					slideUp(v, _height);
				}
			}else {
				slideUp(vOpen, _height);
				slideDown(v, _height);
			}
		}else {
			slideDown(v, _height);
		}
	}
	
	/**
	 * Animação de zoom
	 * @param v
	 * @param to
	 */
	public static void scale(final View v, final float to) {
		v.setVisibility(View.VISIBLE);
		
		Animation anim = new Animation() {
			@Override
			@SuppressLint("NewApi")
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				
				// The scale grows from 0 to `to`, ignoring the current scale. For example, to 1.5
				// at 0.5 gives 0.75.
				float toXY = interpolatedTime == 1 ? to : to * interpolatedTime;
				
				v.setScaleX(toXY);
				v.setScaleY(toXY);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		// The duration is fixed at 500 ms.
		anim.setDuration(DEFAULT);
		v.startAnimation(anim);
	}
	
	/**
	 * Move da esquerda para a direita e muda a opacidade
	 * @param v
	 */
	public static void fadeInRight(final View v, int time) {
		// false lets each child animation keep its own interpolator. fillAfter keeps the final
		// position and alpha after the set ends.
		final AnimationSet anim = new AnimationSet(false);
		anim.setFillAfter(true);
		
		// The view starts 100 px to the left of its layout position. The offset is in raw pixels,
		// not dp.
		TranslateAnimation translate = new TranslateAnimation(-100, 0, 0, 0);
		translate.setDuration(time);
		
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(time);
		
		anim.addAnimation(translate);
		anim.addAnimation(alpha);
		
	    anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The view is made visible only when the animation starts, so callers can leave it
				// hidden until then.
				v.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		v.startAnimation(anim);
	}
	
	/**
	 * Move de baixo para cima e muda a opacidade
	 * @param v
	 * @param time
	 */
	public static void fadeInUp(final View v, int time) {
		final AnimationSet anim = new AnimationSet(false);
		anim.setFillAfter(true);
		
		// The view starts 100 px below its layout position.
		TranslateAnimation translate = new TranslateAnimation(0, 0, 100, 0);
		translate.setDuration(time);
		
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(time);
		
		anim.addAnimation(translate);
		anim.addAnimation(alpha);
		
	    anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		v.startAnimation(anim);
	}
	
	/**
	 * Animação de zoom
	 * @param v
	 */
	public static void zoomIn(final View v, float toXY) {
		// The start scale is double the current scale. For example, scale 1 with toXY 0.5 animates
		// from 2 to 2.5, pivoting on the view centre.
		float x = v.getScaleX() * 2;
		float y = v.getScaleY() * 2;
		
		AnimationSet anim = new AnimationSet(false);
		anim.setFillAfter(true);
		
		ScaleAnimation scale = new ScaleAnimation(x, (x + toXY), y, (y + toXY), 
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(DEFAULT);
		
		anim.addAnimation(scale);
		v.startAnimation(anim);
	}
	
	/**
	 * Altera a opacidade
	 * @param v
	 * @param time
	 */
	public static void fadeOut(final View v, int time) {
		final AnimationSet anim = new AnimationSet(false);
		// fillAfter keeps alpha at 0 after the set ends. The listener then sets the view to GONE.
		anim.setFillAfter(true);
		
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(time);
		
		anim.addAnimation(alpha);
		
	    anim.setAnimationListener(new Animation.AnimationListener() {
			
	    	@Override
	    	public void onAnimationStart(Animation animation) {
	    		
	    	}
	    	
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});
		
		v.startAnimation(anim);
	}
}
