import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

// Class to answer the program's next modal dialog from another thread, as a user would
public class Answer extends Thread
{
	// Variable Declarations
	private Object itsAnswer;
	private boolean itsGiven = false;

	// Constructor: a button's text for an option pane or print dialog, a File for a file chooser
	public Answer (Object answer)
	{
		itsAnswer = answer;
		start();
	}

	// Function to wait for the dialog and answer it
	public void run ()
	{
		for (int tries = 0;tries < 100 && !itsGiven;tries++)
		{
			try
			{
				Thread.sleep(100);
				Window[] windows = Window.getWindows();
				for (int i = 0;i < windows.length && !itsGiven;i++)
					if (windows[i] instanceof Dialog && windows[i].isShowing())
					{
						final Component c = find(windows[i], itsAnswer);
						if (c == null)
							continue;
						SwingUtilities.invokeAndWait(new Runnable()
						{
							public void run ()
							{
								if (c instanceof JFileChooser)
								{
									((JFileChooser) c).setSelectedFile((File) itsAnswer);
									((JFileChooser) c).approveSelection();
								}
								else ((JButton) c).doClick();
							}
						});
						itsGiven = true;
					}
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	// Function to wait until the dialog is answered; false when none showed
	public boolean given () throws InterruptedException
	{
		join();
		return itsGiven;
	}

	// Function to find a file chooser, or the button with the answer's text
	public static Component find (Container c, Object answer)
	{
		if (answer instanceof File ? c instanceof JFileChooser
			: c instanceof JButton && answer.equals(((JButton) c).getText()))
			return c;
		Component[] parts = c.getComponents();
		Component found = null;
		for (int i = 0;i < parts.length && found == null;i++)
			if (parts[i] instanceof Container)
				found = find((Container) parts[i], answer);
		return found;
	}

	// Function to choose a menu item on the event thread, as a user's click or shortcut does
	public static void click (final MenuItem item) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run ()
			{
				item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
			}
		});
	}
}
