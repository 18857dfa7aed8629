/*
 * Runs a multi-window editor for lists of balanced chemical equations. Each window keeps its own
 * list of chEquation objects, shows them in lstBalanced, and writes the whole list to a file with
 * Java object streams. A static list, theForms, holds the open windows so that Save All, Close
 * All, Exit and group files can act on them all; windows join it when built and leave it in Close.
 * Menu items and the Balance button are wired in addComponents to small inner listener classes
 * that call back into their window. itsSaved records whether the list has changed since it was
 * last read or written.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Chemical_Equation_Balancer extends JFrame
{
	// Variable Declarations
	private boolean itsSaved = true;
	/**
	 * Counts windows built by the no-argument constructor across the whole program, so the third
	 * such window is titled "Chemical Equation Balancer 3".
	 */
	private static int itsCount = 0;
	/**
	 * Holds this window's equations in display order; lstBalanced is rebuilt from it, so a list
	 * row index equals a position here.
	 */
	private LinkedList itsEquations = new LinkedList();
	/**
	 * Shared by every window; group save writes this whole list.
	 */
	private static LinkedList theForms = new LinkedList();
	/**
	 * Empty until the list is saved or opened; Save treats empty as having no file yet and asks
	 * for a name.
	 */
	private String itsFileName = "";
	MenuBar menuBar1 = new MenuBar();
	Menu mnuFile 	= new Menu();
	MenuItem mnuFileExit = new MenuItem();
	Menu mnuEdit 	= new Menu();
	Menu mnuEquations 	= new Menu();
	Menu mnuHelp 	= new Menu();
	MenuItem mnuFileSave = new MenuItem();
	MenuItem mnuFileOpen = new MenuItem();
	MenuItem mnuFilePrint = new MenuItem();
	MenuItem mnuFileNew = new MenuItem();
	MenuItem mnuFileClose = new MenuItem();
	MenuItem mnuFileCloseAll = new MenuItem();
	MenuItem mnuFileSaveAs = new MenuItem();
	MenuItem mnuFileSaveAll = new MenuItem();
	MenuItem mnuFileSaveGroup = new MenuItem();
	MenuItem mnuFileOpenGroup = new MenuItem();
	MenuItem mnuEditCut = new MenuItem();
	MenuItem mnuCopy = new MenuItem();
	MenuItem mnuEditPaste = new MenuItem();
	MenuItem mnuEditPreferences = new MenuItem();
	MenuItem mnuEquationsDelete = new MenuItem();
	MenuItem mnuEquationsBalance = new MenuItem();
	MenuItem mnuHelpAbout = new MenuItem();
	MenuItem mnuFileBar0 = new MenuItem();
	MenuItem mnuFileBar1 = new MenuItem();
	MenuItem mnuFileBar2 = new MenuItem();
	MenuItem mnuFileBar3 = new MenuItem();
	MenuItem mnuFileBar4 = new MenuItem();

	JLabel Result = new JLabel(" ");
	JTextField inputField = new JTextField(40);
	JList lstBalanced = new JList();


	// Constructor
	public Chemical_Equation_Balancer ()
	{
		itsCount++;
		if (itsCount > 1)
			setTitle("Chemical Equation Balancer " + itsCount);
		else
			setTitle("Chemical Equation Balancer");
		itsSaved = true;
		// Registering here lets Save All, Close All and Exit reach the new window.
		theForms.add(this);
		// addComponents hooks listeners to the menu items and sets the menu bar; jbInit then
		// labels and fills the menus and adds the list.
		addComponents();
		try
{
jbInit();
}
		catch (Exception ex)
{
ex.printStackTrace();
}
		show();
	}

	// Constructor
	public Chemical_Equation_Balancer (String fileName)
	{
		// Builds a window from a saved .chm file; if reading fails, the error is shown and the
		// constructor returns before the window is registered or shown.
		FileInputStream fis = null;
		ObjectInputStream oin = null;
		try
		{
			fis = new FileInputStream(fileName);
			oin = new ObjectInputStream(fis);
			// The file must hold one serialized LinkedList, as written by Save or SaveAs.
			itsEquations = (LinkedList) oin.readObject();
			oin.close();
			itsFileName = fileName;
			setTitle(fileName);
			updateList();
			itsSaved = true;
		}
		catch (IOException ioe)
		{
			IO.sayError(ioe);
			this.hide();
			this.itsEquations = null;
			return;
		}
		catch (ClassNotFoundException cnfe)
		{
			IO.sayError(cnfe);
			this.hide();
			this.itsEquations = null;
			return;
		}
		finally
		{
			// Closes the file stream whether reading succeeded or failed.
			IO.close(fis);
		}
		setTitle(fileName);
		itsFileName = fileName;
		itsSaved = true;
		theForms.add(this);
		addComponents();
		try
{
jbInit();
}
		catch (Exception ex)
{
ex.printStackTrace();
}
		show();
	}

	// Function to balance equations
	public void Balance (String equ)
	{
		// Parses and balances the typed text, shows the result under the input field and appends
		// it to the list. If InvalidUserInputException is thrown, only the error dialog appears,
		// and the list and saved flag stay as they were.
		chEquation newEqu = null;
		try
		{
			newEqu = new chEquation(equ);
			newEqu.Balance();
			Result.setText(newEqu.toString());
			itsSaved = false;
			itsEquations.add(newEqu);
			updateList();
		}
		catch (InvalidUserInputException ui)
		{
			IO.sayError(ui);
		}
	}

	// Function to save
	public void SaveAs ()
	{
		// Asks for a file name, with .chm added if missing, and writes the whole list there; that
		// name becomes the window's file and title.
		String fileName = "";
		FileOutputStream fos = null;
		ObjectOutputStream oout = null;
		try
		{
			// Cancelling the dialog throws, which is used here to leave without saving.
			fileName = IO.getFileSave("Save File");
		}
		catch (Exception ex)
{
return;
}
		try
		{
			fos = new FileOutputStream(fileName);
			oout = new ObjectOutputStream(fos);
			oout.writeObject(itsEquations);
			oout.close();
			itsFileName = fileName;
			setTitle(itsFileName);
			itsSaved = true;
		}
		catch (IOException ioe)
		{
			IO.sayError(ioe);
		}
		finally
		{
			// Runs even when opening or writing fails, closing whatever stream was opened;
			// IO.close skips a null one.
			IO.close(fos);
		}
	}

	// Function to Save
	public void Save ()
	{
		// Writes only when the list has changed. A window with no file yet goes through SaveAs to
		// get one, and itsSaved stays false if writing fails.
		FileOutputStream fos = null;
		ObjectOutputStream oout = null;
		if (! itsSaved)
		{
			if (!itsFileName.equals(""))
			{
				try
				{
					fos = new FileOutputStream(itsFileName);
					oout = new ObjectOutputStream(fos);
					oout.writeObject(itsEquations);
					oout.close();
					itsSaved = true;
				}
				catch (IOException ioe)
				{
					IO.sayError(ioe);
				}
				finally
				{
					IO.close(fos);
				}
			}
			else SaveAs();
		}
	}

	// Function to save an object of group files
	public void SaveGroupAs ()
	{
		// Serializes the shared list of open windows, each carrying its own equations, to a .grp
		// file chosen by the user.
		String fileName = "";
		FileOutputStream fos = null;
		ObjectOutputStream oout = null;
		try
		{
			fileName = IO.getGroupSave("Save Group");
		}
		catch (Exception ex)
{
return;
}
		try
		{
			fos = new FileOutputStream(fileName);
			oout = new ObjectOutputStream(fos);
			oout.writeObject(theForms);
			oout.close();
		}
		catch (IOException ioe)
		{
			IO.sayError(ioe);
		}
		finally
		{
			IO.close(fos);
		}
	}

	// Function to open a group of files
	public void OpenGroup ()
	{
		// Reads a list of windows from a .grp file, adds them to the shared list and shows each
		// one; the windows already open stay open.
		String fileName = "";
		FileInputStream fis = null;
		ObjectInputStream oin = null;
		LinkedList theNewForms;
		try
		{
			fileName = IO.getGroupOpen("Open Group");
			theNewForms = null;
		}
		catch (Exception ex)
{
return;
}
		try
		{
			fis = new FileInputStream(fileName);
			oin = new ObjectInputStream(fis);
			theNewForms = (LinkedList) oin.readObject();
			// Added to the shared list before showing, so Save All and Close All reach the loaded
			// windows too.
			theForms.addAll(theNewForms);
			oin.close();
		}
		catch (IOException ioe)
		{
			IO.sayError(ioe);
			return;
		}
		catch (ClassNotFoundException cnfe)
		{
			IO.sayError(cnfe);
			return;
		}
		finally
		{
			IO.close(fis);
		}
		// Reached only when reading succeeded, since each catch returns.
		for (int i = 0;i < theNewForms.size();i++)
		{
			Chemical_Equation_Balancer x = (Chemical_Equation_Balancer) theNewForms.get(i);
			x.Show();
		}
	}

	// Function to show information
	public void Show ()
	{
		// Refreshes the title and list from the window's own fields before making it visible, as a
		// window read from a group file needs.
		setTitle(itsFileName);
		updateList();
		super.show();
	}

	// Function to open equation files
	public void Open ()
	{
		// Replaces this window's list with one read from a chosen file; on a failed read the old
		// list, file name and saved flag are kept.
		String fileName = "";
		FileInputStream fis = null;
		ObjectInputStream oin = null;
		try
		{
			fileName = IO.getFileOpen("Open File");
		}
		catch (Exception ex)
{
return;
}
		try
		{
			fis = new FileInputStream(fileName);
			oin = new ObjectInputStream(fis);
			itsEquations = (LinkedList) oin.readObject();
			oin.close();
			itsFileName = fileName;
			setTitle(fileName);
			updateList();
			itsSaved = true;
		}
		catch (IOException ioe)
		{
			IO.sayError(ioe);
		}
		catch (ClassNotFoundException cnfe)
		{
			IO.sayError(cnfe);
		}
		finally
		{
			IO.close(fis);
		}
	}

	// Function determine if saved
	public boolean isSaved ()
	{
		return itsSaved;
	}

	// Function to close a file
	public void Close ()
	{
		// Asks to save only when there are changes; answering no discards them and closes.
		if (! itsSaved)
		{
			if (IO.confirm("Do you want to save your changes?"))
			{
				Save();
				// a save that failed or was cancelled keeps the window and its equations
				if (! itsSaved)
					return;
			}
		}
		// Leaving the shared list keeps Save All, Close All and group save from reaching a
		// disposed window.
		theForms.remove(this);
		dispose();
		itsEquations = null;
	}
	// Class to exit
	public class Exit_Button implements ActionListener, Serializable
	{
		/**
		 * Exits at once if every window is saved; otherwise it exits only after the user confirms,
		 * without saving anything.
		 */
		public void actionPerformed (ActionEvent e)
		{
			if (clearOk() || IO.confirm("Are you sure you want to exit?"))
System.exit(0);
		}

	}

	// Class to balance
	public class Balance_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			Balance(inputField.getText());
		}

	}

	// Class to delete
	public class Delete_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			// The list shows itsEquations in order, so the selected row is the index to remove; -1
			// means nothing is selected.
			int index = lstBalanced.getSelectedIndex();
			if (index < 0)
				return;
			itsEquations.remove(index);
			updateList();
			// Marks the change so that Close, Exit and Save notice it.
			itsSaved = false;
		}

	}

	// Class for a new equations
	public class New_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			// Each new window is independent and registers itself in the shared list.
			new Chemical_Equation_Balancer();
		}

	}

	// Class to save
	public class Save_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			Save();
		}

	}
	//  Class to save as
	public class SaveAs_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			SaveAs();
		}

	}

	// Class to save all
	public class SaveAll_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			// Each window's Save skips it when unchanged and may open a Save As dialog for a
			// window with no file.
			for (int i = 0;i < theForms.size();i++)
			{
				Chemical_Equation_Balancer x = (Chemical_Equation_Balancer) theForms.get(i);
				x.Save();
			}
		}

	}

	// Class to close
	public class Close_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			Close();
		}

	}

	// Class to close all
	public class CloseAll_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			Chemical_Equation_Balancer x = null;
			// Close removes the form from the list, so walk it backwards
			for (int i = theForms.size() - 1;i >= 0;i--)
			{
				// A window whose save fails or is cancelled stays in the list; walking backwards
				// still visits each remaining window once.
				x = (Chemical_Equation_Balancer) theForms.get(i);
				x.Close();
			}
		}

	}

	// Class to open
	public class Open_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			// Opens the chosen file in a new window and leaves this one unchanged, unlike Open.
			String fileName = "";
			try
			{
				fileName = IO.getFileOpen("Open File");
			}
			catch (Exception ex)
{
return;
}
			new Chemical_Equation_Balancer(fileName);
		}

	}

	// Class to print
	public class Print_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			// Prints the list as plain text, one equation per line using each one's toString,
			// through the text area's print dialog.
			JTextArea text = new JTextArea();
			for (int i = 0;i < itsEquations.size();i++)
				text.append(itsEquations.get(i) + "\n");
			try
			{
				text.print();
			}
			catch (PrinterException pe)
			{
				IO.sayError(pe);
			}
		}

	}

	// Class to cut
	public class Cut_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			inputField.cut();
		}
	}

	// Class to copy
	public class Copy_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			inputField.copy();
		}
	}

	// Class to paste
	public class Paste_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			inputField.paste();
		}
	}

	// Class to open the preferences
	public class Preferences_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			new PrefPane().show();
		}
	}

	// Class to save a group
	public class SaveGroup_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			SaveGroupAs();
		}
	}

	// Class to open a group
	public class OpenGroup_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			OpenGroup();
		}
	}

	// Opens about button
	public class About_Button implements ActionListener, Serializable
	{
		public void actionPerformed (ActionEvent e)
		{
			// Each click builds a new about window, which shows itself from its constructor.
			new AboutDialog();
		}
	}

	// Class for list being changed
	public class List_Changed implements ListSelectionListener, Serializable
	{
		public void valueChanged (ListSelectionEvent e)
		{
			try
			{
				// Copies the selected equation back into the input field. When setListData clears
				// the selection, the index is -1, and the exception that get then throws is
				// ignored.
				inputField.setText(itsEquations.get(lstBalanced.getSelectedIndex()).toString());
			}
			catch (Exception er){}
		}
	}

	// Function to determine if clear
	private boolean clearOk ()
	{
		// True only if no window in the shared list has unsaved changes and this window's own flag
		// is set. For example, two windows with one unsaved give false.
		for (int i = 0;i < theForms.size();i++)
			if (! ((Chemical_Equation_Balancer) theForms.get(i)).isSaved())
				return false;
		return itsSaved;
	}

	// Function to update the list
	private void updateList ()
	{
		// Rebuilds the JList from a snapshot array, so it must run after every change to
		// itsEquations.
		lstBalanced.setListData(itsEquations.toArray());
	}

	// Function to initialize the list and menus
	private void jbInit () throws Exception
	{
		// Single selection keeps Delete and the list listener working on one index.
		lstBalanced.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mnuFile.setLabel("File");
		mnuFileExit.setLabel("Exit");
		mnuEdit.setLabel("Edit");
		mnuEquations.setLabel("Equations");
		mnuHelp.setLabel("Help");
		mnuFileSave.setLabel("Save List");
		mnuFileOpen.setLabel("Open List");
		mnuFilePrint.setLabel("Print");
		mnuFileNew.setLabel("New List");
		mnuEditCut.setLabel("Cut");
		mnuCopy.setLabel("Copy");
		mnuEditPaste.setLabel("Paste");
		mnuEditPreferences.setLabel("Preferences...");
		mnuEquationsDelete.setLabel("Delete");
		mnuEquationsBalance.setLabel("Balance");
		mnuHelpAbout.setLabel("About");
		mnuFileClose.setLabel("Close");
		mnuFileCloseAll.setLabel("Close All");
		mnuFileSaveAs.setLabel("Save As...");
		mnuFileSaveAll.setLabel("Save All");
		mnuFileSaveGroup.setLabel("Save Group As...");
		mnuFileOpenGroup.setLabel("Open Group");
		// AWT shows a menu item labelled "-" as a separator line.
		mnuFileBar3.setLabel("-");
		mnuFileBar4.setLabel("-");
		mnuFileBar0.setLabel("-");
		mnuFileBar1.setLabel("-");
		mnuFileBar2.setLabel("-");
		// The list fills the center, between the input panel in the north and the Balance button
		// in the south.
		getContentPane().add(lstBalanced, BorderLayout.CENTER);
		menuBar1.add(mnuFile);
		menuBar1.add(mnuEdit);
		menuBar1.add(mnuEquations);
		menuBar1.add(mnuHelp);
		mnuFile.add(mnuFileNew);
		mnuFile.add(mnuFileBar0);
		mnuFile.add(mnuFileSave);
		mnuFile.add(mnuFileSaveAs);
		mnuFile.add(mnuFileSaveAll);
		mnuFile.add(mnuFileBar1);
		mnuFile.add(mnuFileOpen);
		mnuFile.add(mnuFileClose);
		mnuFile.add(mnuFileCloseAll);
		mnuFile.add(mnuFileBar2);
		mnuFile.add(mnuFileSaveGroup);
		mnuFile.add(mnuFileOpenGroup);
		mnuFile.add(mnuFileBar3);
		mnuFile.add(mnuFilePrint);
		mnuFile.add(mnuFileBar4);
		mnuFile.add(mnuFileExit);
		mnuEdit.add(mnuEditCut);
		mnuEdit.add(mnuCopy);
		mnuEdit.add(mnuEditPaste);
		mnuEdit.add(mnuEditPreferences);
		mnuEquations.add(mnuEquationsDelete);
		mnuEquations.add(mnuEquationsBalance);
		mnuHelp.add(mnuHelpAbout);
	}

	// Function to add components to GUI
	private void addComponents ()
	{
		setSize(new Dimension(500, 300));
		Panel pan1 = new Panel();
		Panel pan2 = new Panel();
		pan1.setLayout(new BorderLayout());
		JButton but_OK = new JButton("Balance");

		pan1.add(inputField, BorderLayout.NORTH);
		pan1.add(Result, BorderLayout.SOUTH);
		pan2.add(but_OK);

		// The button and the Equations Balance menu item share Balance_Button, so both balance the
		// current text of inputField.
		but_OK.addActionListener(new Balance_Button());
		lstBalanced.addListSelectionListener(new List_Changed());
		this.mnuFileExit.addActionListener(new Exit_Button());
		this.mnuFileNew.addActionListener(new New_Button());
		this.mnuFileSave.addActionListener(new Save_Button());
		this.mnuFileSaveAs.addActionListener(new SaveAs_Button());
		this.mnuFileSaveAll.addActionListener(new SaveAll_Button());
		this.mnuFileClose.addActionListener(new Close_Button());
		this.mnuFileCloseAll.addActionListener(new CloseAll_Button());
		this.mnuFileOpen.addActionListener(new Open_Button());
		this.mnuFilePrint.addActionListener(new Print_Button());
		this.mnuFileOpenGroup.addActionListener(new OpenGroup_Button());
		this.mnuFileSaveGroup.addActionListener(new SaveGroup_Button());
		this.mnuEquationsDelete.addActionListener(new Delete_Button());
		this.mnuEquationsBalance.addActionListener(new Balance_Button());
		this.mnuHelpAbout.addActionListener(new About_Button());
		this.mnuEditCut.addActionListener(new Cut_Button());
		this.mnuCopy.addActionListener(new Copy_Button());
		this.mnuEditPaste.addActionListener(new Paste_Button());
		this.mnuEditPreferences.addActionListener(new Preferences_Button());
		// Shortcuts use the platform's menu modifier key, such as Ctrl+B for Balance.
		this.mnuEquationsBalance.setShortcut(new MenuShortcut(KeyEvent.VK_B));
		this.mnuFileSave.setShortcut(new MenuShortcut(KeyEvent.VK_S));
		this.mnuFileOpen.setShortcut(new MenuShortcut(KeyEvent.VK_O));
		this.mnuFilePrint.setShortcut(new MenuShortcut(KeyEvent.VK_P));
		this.mnuFileNew.setShortcut(new MenuShortcut(KeyEvent.VK_N));
		getContentPane().add(pan1, BorderLayout.NORTH);
		getContentPane().add(pan2, BorderLayout.SOUTH);
		// The menu bar is set while its menus are still empty; jbInit adds their items afterwards.
		this.setMenuBar(menuBar1);
	}

	// Main function
	public static void main (String[] args)
	{
		// Starts with one window that has no file; further windows come from New, Open and Open
		// Group.
		new Chemical_Equation_Balancer();
	}

}// end of class
