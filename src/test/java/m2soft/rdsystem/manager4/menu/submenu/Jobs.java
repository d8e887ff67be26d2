package m2soft.rdsystem.manager4.menu.submenu;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import m2soft.rdsystem.manager4.RDMainFrame;
import m2soft.rdsystem.manager4.StandIn;

/**
 * Test helper for the System menu's screens: their menu items and toolbar buttons, clicks, waits.
 */
class Jobs {
	/**
	 * The enabled item of the menu bar whose action listener is of that class.
	 */
	static JMenuItem item(RDMainFrame frame, Class listener) {
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
			JMenuItem found = item(frame.getJMenuBar().getMenu(m), listener);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no menu item with " + listener.getName());
	}

	static JMenuItem item(JMenu menu, Class listener) {
		for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			ActionListener[] listeners = item == null ? new ActionListener[0] : item.getActionListeners();
			for (int l = 0; l < listeners.length; l++) {
				if (listener.isInstance(listeners[l]) && item.isEnabled() && !(item instanceof JMenu)) {
					return item;
				}
			}
			if (item instanceof JMenu && item(((JMenu) item), listener) != null) {
				return item(((JMenu) item), listener);
			}
		}
		return null;
	}

	/**
	 * The toolbar button whose action command is that text.
	 */
	static AbstractButton toolbarButton(RDMainFrame frame, String command) {
		List buttons = StandIn.find((JToolBar) StandIn.find(frame.getContentPane(), JToolBar.class).get(0), AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			if (command.equals(((AbstractButton) buttons.get(i)).getActionCommand())) {
				return (AbstractButton) buttons.get(i);
			}
		}
		throw new AssertionError("no toolbar button " + command);
	}

	/**
	 * The shown panel of that type (the job card last shown).
	 */
	static Object shown(RDMainFrame frame, Class type) {
		List panels = StandIn.find(frame.getContentPane(), type);
		for (int i = 0; i < panels.size(); i++) {
			if (((Component) panels.get(i)).isShowing()) {
				return panels.get(i);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * Clicks on the event thread and waits for the click's handler.
	 */
	static void click(final AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick(0);
			}
		});
	}

	/**
	 * Clicks on the event thread without waiting (for handlers that open a dialog).
	 */
	static void clickLater(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick(0);
			}
		});
	}

	static Object onEdt(final Callable call) throws Exception {
		final Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result[0] = call.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return result[0];
	}

	static void waitFor(Callable condition, String what) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!Boolean.TRUE.equals(onEdt(condition))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	static List list(String[] values) {
		return Arrays.asList(values);
	}

	static List values(JList list) {
		List values = new ArrayList();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			values.add(list.getModel().getElementAt(i));
		}
		return values;
	}

	/**
	 * The option pane shown in a dialog, waiting up to 5 s for one.
	 */
	static JOptionPane pane() throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				List panes = windows[i] instanceof JDialog && windows[i].isShowing() ? StandIn.find(((JDialog) windows[i]).getContentPane(), JOptionPane.class) : new ArrayList();
				if (!panes.isEmpty()) {
					return (JOptionPane) panes.get(0);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}
}
