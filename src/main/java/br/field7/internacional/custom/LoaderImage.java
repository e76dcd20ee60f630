/*
 * Sets up the Universal Image Loader singleton. The constructor builds a configuration from the
 * shared display options and a weak-reference memory cache, then initializes the global
 * ImageLoader that the loader field exposes.
 */
package br.field7.internacional.custom;

import android.content.Context;
import android.graphics.Bitmap;

import br.field7.internacional.R;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Class to load images
 * 
 */
@SuppressWarnings("deprecation")
public class LoaderImage {

	public ImageLoader loader;
	/**
	 * Field initializers run before the constructor body, so opt is ready when the configuration
	 * uses it. The progress drawable shows while loading and for empty URIs, and images are cached
	 * in memory and on disk.
	 */
	public DisplayImageOptions opt = new DisplayImageOptions.Builder().showStubImage(R.drawable.progress)
			.showImageForEmptyUri(R.drawable.progress).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888).build();

	@SuppressWarnings("deprecation")
	public LoaderImage(Context context) {
		// Create global configuration and initialize ImageLoader with this configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(opt).memoryCache(new WeakMemoryCache()).build();
		
		loader = ImageLoader.getInstance();
		loader.init(config);
	}// LoaderImage
	
}// LoaderImage
