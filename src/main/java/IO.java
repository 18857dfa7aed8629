/*
 * Collects the Swing dialogs the balancer uses: messages, errors, yes/no questions, and file
 * choosers for .chm equation files and .grp group files. Each chooser method returns an absolute
 * path, or throws when the user cancels, and callers treat that exception as "do nothing". close
 * lets finally blocks release streams that may never have been opened.
 */
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

// Interactive User Output 
public class IO 
{
	// Function for user output
	public static void say(String s)
	{
		JOptionPane.showMessageDialog(null,s,"Chemical Equation Balancer",JOptionPane.PLAIN_MESSAGE);
	}
	
	// Function for error output
	public static void sayError(Exception e)
	{
		// Only the exception's message is shown, not its type.
		JOptionPane.showMessageDialog(null,e.getMessage(),"Chemical Equation Balancer",JOptionPane.ERROR_MESSAGE);
	}

	// Function to confirm a selection
	public static boolean confirm(String s)
	{
		// Closing the dialog counts as no, since only YES_OPTION returns true.
		return JOptionPane.showConfirmDialog(null, s, "Chemical Equation Balancer", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION;
	}

	// Function to close a file stream, if one was opened
	public static void close(Closeable c)
	{
		try
		{
			// Null means the stream was never opened; a failure while closing is ignored.
			if (c != null)
				c.close();
		}
		catch (IOException e)
		{
		}
	}

	// Open a file function
	public static String getFileOpen(String message)  throws Exception
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new chmFilter());
		chooser.setDialogTitle(message);
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
			return chooser.getSelectedFile().getAbsolutePath();
		else throw new Exception("No file selected.");
	}
	
	// Save a file function
	public static String getFileSave(String message) throws Exception
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new chmFilter());
		chooser.setDialogTitle(message);
		if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String s =  chooser.getSelectedFile().getAbsolutePath();
			// Adds the extension when missing: "eqns" becomes "eqns.chm", and "eqns.chm" is kept.
			// The check is case-sensitive, so "eqns.CHM" becomes "eqns.CHM.chm".
			if ((s.substring(s.length() - 4 , s.length())).equals(".chm"))
				return s;
			else return s + ".chm";
		}
		else throw new Exception("No file selected.");
	}
	
	// File filter function for chemical equation files
	private static class chmFilter extends FileFilter
	{
		public String getDescription()
		{
			return "*.chm (chemical equation files)";
		}
		public boolean accept(File f)
		{
			// Directories stay listed so the user can browse into them.
			if (f.isDirectory())
				return true;
			if (getExtension(f).equals("chm"))
				return true;
			else return false;
		}
		private static String getExtension(File f)
		{
			String ext="";
			String s = f.getName();
			int i = s.lastIndexOf('.');
			// A dot at the start or end gives no extension: ".chm" and "file." both give "", while
			// "A.CHM" gives "chm".
			if ((i>0)&&(i<s.length()-1))
				ext = s.substring(i+1).toLowerCase();
			return ext;
		}
	}
	
	// Open a group function
	public static String getGroupOpen(String message)  throws Exception
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new grpFilter());
		chooser.setDialogTitle(message);
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
			return chooser.getSelectedFile().getAbsolutePath();
		else throw new Exception("No file selected.");
	}
	
	// Save a group function
	public static String getGroupSave(String message) throws Exception
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new grpFilter());
		chooser.setDialogTitle(message);
		if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String s =  chooser.getSelectedFile().getAbsolutePath();
			// Same rule as getFileSave but with .grp, so "lab" becomes "lab.grp".
			if ((s.substring(s.length() - 4 , s.length())).equals(".grp"))
				return s;
			else return s + ".grp";
		}
		else throw new Exception("No file selected.");
	}
	
	// Group file filter for saving/opening files
	private static class grpFilter extends FileFilter
	{
		public String getDescription()
		{
			return "*.grp (chemical equation group files)";
		}
		public boolean accept(File f)
		{
			if (f.isDirectory())
				return true;
			// Uses its own copy of the extension rule, so "LAB.GRP" is listed and ".grp" is not.
			if (getExtension(f).equals("grp"))
				return true;
			else return false;
		}
		private static String getExtension(File f)
		{
			String ext="";
			String s = f.getName();
			int i = s.lastIndexOf('.');
			if ((i>0)&&(i<s.length()-1))
				ext = s.substring(i+1).toLowerCase();
			return ext;
		}
	}
}
