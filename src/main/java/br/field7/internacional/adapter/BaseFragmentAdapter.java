package br.field7.internacional.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.field7.internacional.custom.BaseFragment;

import java.util.List;

/**
 * Pager over a fixed list of fragments; getItem returns the list's instance, the live page.
 */
public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

	private List<BaseFragment> fragments;

	public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public BaseFragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
