/*
 * Metal tabbed pane UI whose layout returns a 0×0 size instead of passing on an exception from the
 * size calculation.
 */
package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Modified class of TabbedPaneUI.
 */
class ImprovedTabbedPaneUI extends MetalTabbedPaneUI
{
	protected LayoutManager createLayoutManager()
	{
		return new ImprovedTabbedPaneUI.ImpTabbedPaneLayout(this);
	}

	public static class ImpTabbedPaneLayout extends MetalTabbedPaneUI.TabbedPaneLayout
	{
		final ImprovedTabbedPaneUI tabbedPaneUI;

		public ImpTabbedPaneLayout(ImprovedTabbedPaneUI ui)
		{
			// TabbedPaneLayout is an inner class of the UI, so it needs the UI instance as its
			// enclosing object.
			ui.super();
			tabbedPaneUI = ui;
		}

		// Falls back to an empty size when the size calculation fails
		protected Dimension calculateSize(boolean minimum)
		{
			try
			{
				return super.calculateSize(minimum);
			}
			catch (Exception exception)
			{
				return new Dimension(0, 0);
			}
		}
	}
}
