/*
 * Holds one effect's display name and thumbnail drawable resource id for EffectAdapter.
 */
package com.di.dslr.EditorPart.effects;

public class EffectItem {

	String name;
	int thumbRes;

	public EffectItem(String name, int thumbRes)
	{
		this.name =name;
		this.thumbRes = thumbRes;
	}

	public String getName()
	{
		return name;
	}

	public int getThumbRes()
	{
		return thumbRes;
	}
}
