import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.LinkedList;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

// Class to test the jobs of the window as a user reaches them
public class Chemical_Equation_BalancerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	// Function to close every window a test left open, saving none
	@After
	public void closeAll () throws Exception
	{
		Window[] windows = Window.getWindows();
		for (int i = 0;i < windows.length;i++)
			if (windows[i] instanceof Chemical_Equation_Balancer && windows[i].isShowing())
			{
				Chemical_Equation_Balancer x = (Chemical_Equation_Balancer) windows[i];
				Answer no = x.isSaved() ? null : new Answer("No");
				x.Close();
				if (no != null)
					no.given();
			}
			else windows[i].dispose();
	}

	// Function to type an equation and press the Balance button
	private static void balance (Chemical_Equation_Balancer window, String equ)
	{
		window.inputField.setText(equ);
		((JButton) Answer.find(window.getContentPane(), "Balance")).doClick();
	}

	// Function to read the list a file holds
	private static String read (File file) throws Exception
	{
		ObjectInputStream oin = new ObjectInputStream(new FileInputStream(file));
		String list = oin.readObject().toString();
		oin.close();
		return list;
	}

	// Function to find the showing window other than the one given, with the title given
	private static Chemical_Equation_Balancer other (Chemical_Equation_Balancer window, String title)
	{
		Window[] windows = Window.getWindows();
		for (int i = 0;i < windows.length;i++)
			if (windows[i] != window && windows[i] instanceof Chemical_Equation_Balancer && windows[i].isShowing()
				&& ((Chemical_Equation_Balancer) windows[i]).getTitle().equals(title))
				return (Chemical_Equation_Balancer) windows[i];
		return null;
	}

	// Function to find the showing window of a class
	private static Window showing (Class type)
	{
		Window[] windows = Window.getWindows();
		for (int i = 0;i < windows.length;i++)
			if (type.isInstance(windows[i]) && windows[i].isShowing())
				return windows[i];
		return null;
	}

	// Balance shows the result and lists it; an empty field gives an error and adds nothing
	@Test
	public void balanceShowsAndListsTheResult () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "H2 + O2 = H2O");
		assertEquals("2H2 + O2 = 2H2O", window.Result.getText());
		assertEquals("2H2 + O2 = 2H2O", window.lstBalanced.getModel().getElementAt(0).toString());
		window.inputField.setText("");
		Answer ok = new Answer("OK");
		Answer.click(window.mnuEquationsBalance);
		assertTrue(ok.given());
		assertEquals(1, window.lstBalanced.getModel().getSize());
	}

	// Picking a row fills the field, and balancing it again gives the same result
	@Test
	public void pickedRowFillsTheField () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "C3H8 + O2 = CO2 + H2O");
		window.inputField.setText("");
		window.lstBalanced.setSelectedIndex(0);
		assertEquals("C3H8 + 5O2 = 3CO2 + 4H2O", window.inputField.getText());
		Answer.click(window.mnuEquationsBalance);
		assertEquals("C3H8 + 5O2 = 3CO2 + 4H2O", window.lstBalanced.getModel().getElementAt(1).toString());
	}

	// Delete removes the selected row, and nothing without a selection
	@Test
	public void deleteRemovesTheSelectedRow () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "H2 + O2 = H2O");
		balance(window, "C3H8 + O2 = CO2 + H2O");
		window.lstBalanced.setSelectedIndex(0);
		Answer.click(window.mnuEquationsDelete);
		assertEquals(1, window.lstBalanced.getModel().getSize());
		assertEquals("C3H8 + 5O2 = 3CO2 + 4H2O", window.lstBalanced.getModel().getElementAt(0).toString());
		window.lstBalanced.clearSelection();
		Answer.click(window.mnuEquationsDelete);
		assertEquals(1, window.lstBalanced.getModel().getSize());
	}

	// New List opens the next numbered window
	@Test
	public void newListOpensTheNextWindow () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		String number = window.getTitle().replaceAll("\\D", "");
		Answer.click(window.mnuFileNew);
		assertTrue(other(window, "Chemical Equation Balancer " + (number.equals("") ? 2 : Integer.parseInt(number) + 1)) != null);
	}

	// Save asks for a name once, adds .chm, titles the window; then writes again without asking
	@Test
	public void saveWritesTheListToAChmFile () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "H2 + O2 = H2O");
		Answer chooser = new Answer(new File(folder.getRoot(), "water"));
		Answer.click(window.mnuFileSave);
		assertTrue(chooser.given());
		File file = new File(folder.getRoot(), "water.chm");
		assertEquals(file.getAbsolutePath(), window.getTitle());
		assertEquals("[2H2 + O2 = 2H2O]", read(file));
		balance(window, "H2 = H2");
		Answer.click(window.mnuFileSave);
		assertEquals("[2H2 + O2 = 2H2O, H2 = H2]", read(file));
	}

	// Open List shows the chosen file's list in a new window titled with its path
	@Test
	public void openShowsTheListInANewWindow () throws Exception
	{
		LinkedList list = new LinkedList();
		list.add(new chEquation("H2 = H2"));
		File file = folder.newFile("list.chm");
		ObjectOutputStream oout = new ObjectOutputStream(new FileOutputStream(file));
		oout.writeObject(list);
		oout.close();
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		Answer chooser = new Answer(file);
		Answer.click(window.mnuFileOpen);
		assertTrue(chooser.given());
		Chemical_Equation_Balancer opened = other(window, file.getAbsolutePath());
		assertEquals("H2 = H2", opened.lstBalanced.getModel().getElementAt(0).toString());
	}

	// Save All writes every window, asking a name only where there is none
	@Test
	public void saveAllSavesEveryWindow () throws Exception
	{
		Chemical_Equation_Balancer named = new Chemical_Equation_Balancer();
		balance(named, "H2 = H2");
		Answer chooser = new Answer(new File(folder.getRoot(), "named.chm"));
		Answer.click(named.mnuFileSaveAs);
		assertTrue(chooser.given());
		balance(named, "H2 + O2 = H2O");
		Chemical_Equation_Balancer unnamed = new Chemical_Equation_Balancer();
		balance(unnamed, "C3H8 + O2 = CO2 + H2O");
		chooser = new Answer(new File(folder.getRoot(), "unnamed.chm"));
		Answer.click(unnamed.mnuFileSaveAll);
		assertTrue(chooser.given());
		assertEquals("[H2 = H2, 2H2 + O2 = 2H2O]", read(new File(folder.getRoot(), "named.chm")));
		assertEquals("[C3H8 + 5O2 = 3CO2 + 4H2O]", read(new File(folder.getRoot(), "unnamed.chm")));
	}

	// Close asks to save changes (Yes saves, a failed save keeps the window), Close All closes every window (No saves nothing)
	@Test
	public void closeAsksToSaveAndCloseAllClosesEveryWindow () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "H2 = H2");
		Answer yes = new Answer("Yes");
		Answer chooser = new Answer(new File(folder.getRoot(), "missing/kept.chm"));
		Answer ok = new Answer("OK");
		Answer.click(window.mnuFileClose);
		assertTrue(yes.given() && chooser.given() && ok.given());
		assertTrue(window.isShowing());
		yes = new Answer("Yes");
		chooser = new Answer(new File(folder.getRoot(), "kept.chm"));
		Answer.click(window.mnuFileClose);
		assertTrue(yes.given() && chooser.given());
		assertFalse(window.isShowing());
		assertEquals("[H2 = H2]", read(new File(folder.getRoot(), "kept.chm")));
		Chemical_Equation_Balancer unsaved = new Chemical_Equation_Balancer();
		balance(unsaved, "H2 = H2");
		Chemical_Equation_Balancer empty = new Chemical_Equation_Balancer();
		Answer no = new Answer("No");
		Answer.click(empty.mnuFileCloseAll);
		assertTrue(no.given());
		assertFalse(unsaved.isShowing() || empty.isShowing());
		assertEquals(1, folder.getRoot().list().length);
	}

	// A group saved and opened again shows its windows with working menus
	@Test
	public void openedGroupShowsWorkingWindows () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "H2 + O2 = H2O");
		Answer chooser = new Answer(new File(folder.getRoot(), "group"));
		Answer.click(window.mnuFileSaveGroup);
		assertTrue(chooser.given());
		Answer no = new Answer("No");
		Answer.click(window.mnuFileClose);
		assertTrue(no.given());
		Chemical_Equation_Balancer opener = new Chemical_Equation_Balancer();
		chooser = new Answer(new File(folder.getRoot(), "group.grp"));
		Answer.click(opener.mnuFileOpenGroup);
		assertTrue(chooser.given());
		Chemical_Equation_Balancer reopened = other(opener, "");
		assertNotSame(window, reopened);
		assertEquals("2H2 + O2 = 2H2O", reopened.lstBalanced.getModel().getElementAt(0).toString());
		reopened.inputField.setText("C3H8 + O2 = CO2 + H2O");
		Answer.click(reopened.mnuEquationsBalance);
		assertEquals("C3H8 + 5O2 = 3CO2 + 4H2O", reopened.Result.getText());
	}

	// Print prints the equations one a line on the PDF printer
	@Test
	public void printPrintsEachEquation () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "H2 + O2 = H2O");
		balance(window, "C3H8 + O2 = CO2 + H2O");
		long start = System.currentTimeMillis() - 1000;
		Answer print = new Answer("Print");
		Answer.click(window.mnuFilePrint);
		assertTrue(print.given());
		File pdfs = new File(System.getProperty("user.home"), "PDF");
		File out = folder.newFile("printed.txt");
		String text = "";
		for (int tries = 0;tries < 60 && !text.contains("3CO2");tries++)
		{
			Thread.sleep(500);
			File[] files = pdfs.listFiles();
			for (int i = 0;files != null && i < files.length;i++)
				if (files[i].lastModified() >= start)
				{
					new ProcessBuilder("pdftotext", "-layout", files[i].getPath(), out.getPath()).start().waitFor();
					text += new String(Files.readAllBytes(out.toPath()));
				}
		}
		assertTrue(text, text.contains("2H2 + O2 = 2H2O\n") && text.contains("C3H8 + 5O2 = 3CO2 + 4H2O\n"));
	}

	// Cut, Copy and Paste act on the field's selection through the clipboard
	@Test
	public void cutCopyPasteUseTheClipboard () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		window.inputField.setText("H2 + O2 = H2O");
		window.inputField.select(0, 5);
		Answer.click(window.mnuEditCut);
		assertEquals("O2 = H2O", window.inputField.getText());
		window.inputField.setCaretPosition(8);
		Answer.click(window.mnuEditPaste);
		assertEquals("O2 = H2OH2 + ", window.inputField.getText());
		window.inputField.select(0, 2);
		Answer.click(window.mnuCopy);
		assertEquals("O2", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	// Preferences... opens the preferences pane, and its OK button hides it
	@Test
	public void preferencesOpenThePane () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		Answer.click(window.mnuEditPreferences);
		PrefPane pane = (PrefPane) showing(PrefPane.class);
		pane.okButton.dispatchEvent(new ActionEvent(pane.okButton, ActionEvent.ACTION_PERFORMED, "OK"));
		assertFalse(pane.isShowing());
	}

	// About opens the About window
	@Test
	public void aboutOpensTheAboutWindow () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		Answer.click(window.mnuHelpAbout);
		assertTrue(showing(AboutDialog.class) != null);
	}

	// Exit with unsaved changes in any window asks, and No keeps the program open
	@Test
	public void exitWithUnsavedChangesAsks () throws Exception
	{
		Chemical_Equation_Balancer window = new Chemical_Equation_Balancer();
		balance(window, "H2 = H2");
		Answer no = new Answer("No");
		Answer.click(window.mnuFileExit);
		assertTrue(no.given());
		assertTrue(window.isShowing());
		Chemical_Equation_Balancer saved = new Chemical_Equation_Balancer();
		no = new Answer("No");
		Answer.click(saved.mnuFileExit);
		assertTrue(no.given());
	}
}
