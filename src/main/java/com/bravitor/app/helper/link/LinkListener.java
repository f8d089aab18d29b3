/*
 * Callback interface that receives a LinkWithDetail through its single onLink method.
 */
package com.bravitor.app.helper.link;

public interface LinkListener {
	void onLink(LinkWithDetail link);
}
