/*
 * Runs a Swing window for balancing chemical equations, where each window keeps its own list of
 * balanced chEquation objects and shows them in a JList. A static registry, theForms, holds every
 * open window so that Save All, Close All, exit checks and group saving can reach all of them.
 * Equation lists and whole window groups are saved and loaded with Java object serialization of a
 * LinkedList. Constructors call addComponents, which wires the listeners, before jbInit, which
 * builds the menus, and only then make the window visible.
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Main extends JFrame {

  /**
   * Dirty flag: it turns false when an equation is added or deleted, and true after a load or a
   * successful write; Close and exit read it to decide whether to prompt.
   */
  private boolean itsSaved=true;

  /**
   * Shared across instances and raised only by the no-arg constructor, so the second blank window
   * is titled "Chemical Equation Balancer 2".
   */
  private static int itsCount=0;

  /**
   * Balanced chEquation objects in the order they were balanced; list indexes line up with
   * lstBalanced rows because updateList copies this list whole.
   */
  private LinkedList itsEquations = new LinkedList();

  /**
   * Every registered window, shared by all instances; Close removes entries, and OpenGroup appends
   * deserialized windows.
   */
  private static LinkedList theForms = new LinkedList();

  /**
   * Target of Save; while it keeps its initial value, Save hands off to SaveAs so the user picks a
   * file.
   */
  private String itsFileName="";

  /**
   * AWT menu items are created unlabelled here; jbInit gives them labels and builds the menu tree,
   * and addComponents attaches listeners and shortcuts.
   */
  MenuBar menuBar1 = new MenuBar();
  Menu    mnuFile       = new Menu          (        );
  MenuItem mnuFileExit  = new MenuItem      (        );  //Exit
  Menu    mnuEdit       = new Menu          (        );
  Menu    mnuEquations  = new Menu          (        );
  Menu    mnuHelp       = new Menu          (        );
  MenuItem mnuFileSave  = new MenuItem      (        );
  MenuItem mnuFileOpen  = new MenuItem      (        );  
  MenuItem mnuFilePrint = new MenuItem      (        );  
  MenuItem mnuFileNew   = new MenuItem      (        );  
  MenuItem mnuFileClose = new MenuItem      (        );    
  MenuItem mnuFileCloseAll = new MenuItem   (        );  
  MenuItem mnuFileSaveAs= new MenuItem      (        );  
  MenuItem mnuFileSaveAll= new MenuItem     (        );  
  MenuItem mnuFileSaveGroup= new MenuItem   (        );  
  MenuItem mnuFileOpenGroup= new MenuItem   (        );
  MenuItem mnuEditCut   = new MenuItem      (        );
  MenuItem mnuCopy      = new MenuItem      (        );
  MenuItem mnuEditPaste = new MenuItem      (        );
  MenuItem mnuEquationsDelete = 
             new MenuItem                   (        );
  MenuItem mnuEquationsBalance = 
             new MenuItem                   (        );
  MenuItem mnuHelpAbout = new MenuItem      (        );
  MenuItem mnuFileBar0  = new MenuItem      (        );
  MenuItem mnuFileBar1  = new MenuItem      (        );
  MenuItem mnuFileBar2  = new MenuItem      (        );
  MenuItem mnuFileBar3  = new MenuItem      (        );
  MenuItem mnuFileBar4  = new MenuItem      (        );
 
  /**
   * Shows the toString of the most recently balanced equation.
   */
  JLabel   Result       = new JLabel        (" "     );
  JTextField inputField = new JTextField    (40      );
  JList    lstBalanced  =  new JList        (        );
  
  //@lib Public Constructor 
  public Main(){itsCount++;

                // The counter was raised just before, so only the first window made this way gets
                // the plain title.
                if(itsCount > 1)
                setTitle("Chemical Equation Balancer "+itsCount);
                else setTitle("Chemical Equation Balancer");

                itsSaved=true;
                theForms.add(this);

                addComponents();
                try{jbInit  ();}
                catch(Exception ex){ex.printStackTrace();}
                show();}                



  /**
   * Loads a saved equation list into a new window. If reading fails, the window is hidden, its
   * list set to null, and it returns before being added to theForms or given components, so it
   * never appears. This path does not raise itsCount.
   */
  public Main(String fileName){
                     FileInputStream  fis = null;
                     ObjectInputStream oin = null;
                try  {fis = new FileInputStream(fileName);
                      oin = new ObjectInputStream(fis);
                      itsEquations = (LinkedList) oin.readObject();
                      oin.close  ();
                      itsFileName=fileName;
                      setTitle(fileName);
                      updateList();
                      itsSaved=true;}
                catch(IOException ioe){
                      IO.sayError(ioe);
                      hide();
                      itsEquations=null;
                      return;                              }
                catch(ClassNotFoundException cnfe){
                      IO.sayError(cnfe);
                      hide();
                      itsEquations=null;
                      return;                              }
                finally {IO.close(fis);}
                    
                setTitle(fileName);
                itsFileName=fileName;
                itsSaved=true;
                theForms.add(this);

                addComponents();
                try{jbInit  ();}
                catch(Exception ex){ex.printStackTrace();}
                show();}
                    

  /**
   * Parses and balances the text in one step; only an equation that passes both is appended, shown
   * in Result and marks the window unsaved. On InvalidUserInputException the list and flag stay as
   * they were.
   */
  public void Balance(String equ){
          chEquation newEqu = null;
          try {newEqu = new chEquation(equ);
                   newEqu.Balance(       );
                   Result.setText(newEqu.toString());
                   itsSaved=false;
                   itsEquations.add(newEqu);
                   updateList      (      );

              }

         catch(InvalidUserInputException ui){IO.sayError(ui);}

              }

  /**
   * Asks for a file name, and any exception from that dialog ends the method without writing. The
   * file name and saved flag change only after writeObject and close succeed, so a failed write
   * leaves the old name and state.
   */
  public void SaveAs()
         {String fileName=       "";
          FileOutputStream fos=null;
          ObjectOutputStream oout=null;
          try   {  fileName = IO.getFileSave("Save File");}   
          catch (Exception ex){return;}
          try   {fos  =new FileOutputStream  (fileName);
                 oout =new ObjectOutputStream(   fos  );
                 oout.writeObject             (itsEquations);
                 oout.close                   (  );
                 itsFileName=fileName;
                 setTitle(itsFileName);
                 itsSaved=true;}
           catch (IOException ioe) {IO.sayError(ioe);}
           finally {IO.close(fos);}
              }



  /**
   * Does nothing when already saved. Otherwise it writes to the current file, or defers to SaveAs
   * when none has been set. Close checks itsSaved afterwards to learn whether this worked.
   */
  public void Save()
         {FileOutputStream fos=null;
          ObjectOutputStream oout=null;
          if(itsSaved != true)
                 {if     (itsFileName != "")
                         {try   {fos  = new FileOutputStream  (itsFileName);
                                 oout = new ObjectOutputStream(   fos  );
                                 oout.writeObject             (itsEquations);
                                 oout.close                   (         );
                                 itsSaved=true;}
                                 catch (IOException ioe) {IO.sayError(ioe);}
                                 finally {IO.close(fos);}

                         }
                 else    SaveAs();                      }
         }

  /**
   * Serializes the whole theForms list, so the window objects themselves and their equation lists
   * go into the file. No window's saved flag changes.
   */
  public void SaveGroupAs()
  {String fileName=       "";
  FileOutputStream fos=null;
  ObjectOutputStream oout=null;
  try   {  fileName = IO.getGroupSave("Save Group");}   
  catch (Exception ex){return;}
  try   {fos  =new FileOutputStream  (fileName);
  oout =new ObjectOutputStream(   fos  );
  oout.writeObject             (theForms);
  oout.close                   (  );} 
  catch (IOException ioe) {IO.sayError(ioe);}
  finally {IO.close(fos);}
  }

  /**
   * Reads a serialized list of windows, appends them to the shared registry, then shows each one.
   * theNewForms is set to null inside the first try so that it counts as assigned for the check
   * after the read.
   */
  public void OpenGroup()
  {String fileName=       "";
  FileInputStream fis=null;
  ObjectInputStream oin=null;
  LinkedList theNewForms;
  try   {  fileName = IO.getGroupOpen("Open Group");
  theNewForms=null;}   
  catch (Exception ex){return;}
  try   {fis  =new FileInputStream  (fileName);
  oin =new ObjectInputStream(  fis  );
  theNewForms =(LinkedList)oin.readObject             ();
  theForms.addAll(theNewForms);
  oin.close                   (  );} 
  catch (IOException ioe) {IO.sayError(ioe);}
  catch (ClassNotFoundException cnfe) {IO.sayError(cnfe);}
  finally {IO.close(fis);}

  // nothing was read if the file could not be opened
  if (theNewForms == null) return;

  Main x;

  // Show is needed because deserialized windows are not visible until shown, and their title and
  // list view must be rebuilt from their fields.
  for(int i=0;i<theNewForms.size();i++)
  {x=(Main) theNewForms.get(i);
   x.Show();}
  }

  /**
   * Refreshes the title from the stored file name and the JList from the equation list before
   * calling the inherited show, so a window restored by OpenGroup displays its data.
   */
  public void Show()
{  setTitle(itsFileName);
   updateList(); 
       super.show();
       }

/**
 * Replaces this window's list with one read from a file. If the read throws, itsEquations is not
 * reassigned and the window keeps its current contents.
 */
public void Open()
         {String fileName=       "";
          FileInputStream fis=null;
          ObjectInputStream oin=null;
          try   {  fileName = IO.getFileOpen("Open File");}
          catch (Exception ex){return;}
          try   {fis  =new FileInputStream  (fileName);
                 oin =new ObjectInputStream  (  fis  );
                 itsEquations=(LinkedList)oin.readObject     ();
                 oin.close                   (       );
                 itsFileName=fileName;
                 setTitle(fileName);
                 updateList();
                 itsSaved=true;}
          catch (IOException ioe) {IO.sayError(ioe);}
          catch (ClassNotFoundException cnfe) {IO.sayError(cnfe);}
          finally {IO.close(fis);}}

  public boolean isSaved(){return itsSaved;}

/**
 * When there are unsaved changes and the user agrees to save, the window stays open if Save leaves
 * it unsaved, for example after a cancelled Save As or a write error. If the user declines, the
 * changes are discarded.
 */
public void Close(){if(itsSaved != true)
                        {if(IO.confirm("Do you want to save your changes?")) {Save(); if(itsSaved != true) return;}}
                        // The window leaves the registry before it is disposed, so Save All and
                        // the exit check no longer see it.
                        theForms.remove(this);
                    dispose();itsEquations=null;}

  //@lib Inner classes for all window events
  public class Exit_Button implements ActionListener{
        public void actionPerformed(ActionEvent e){
               // Exits without asking when every window is saved; otherwise the user must confirm,
               // and unsaved work is lost.
               if (clearOk()||IO.confirm("Are you sure you want to exit?"))
                   System.exit(0);}}

  public class Balance_Button implements ActionListener{
               public void actionPerformed(ActionEvent e){Balance(inputField.getText());}}

  public class Delete_Button implements ActionListener{
               public void actionPerformed(ActionEvent e){
               // getSelectedIndex returns -1 with no selection, which would make remove fail, so
               // the handler returns first.
               if(lstBalanced.getSelectedIndex() < 0) return;
               itsEquations.remove(lstBalanced.getSelectedIndex());
               updateList();itsSaved=false;
               }}

  /**
   * Each new window registers itself in theForms in its constructor, so nothing needs to be kept
   * here.
   */
  public class New_Button implements ActionListener{
               public void actionPerformed(ActionEvent e){new Main();}}

  public class Save_Button implements ActionListener{
               public void actionPerformed(ActionEvent e){Save(  );}}

  public class SaveAs_Button implements ActionListener{
               public void actionPerformed(ActionEvent e){SaveAs(  );}}

  public class SaveAll_Button implements ActionListener{
          public void actionPerformed(ActionEvent e)
          {Main x;
           // Save leaves theForms unchanged, so a forward loop reaches every window.
           for(int i=0;i<theForms.size();i++)
           {x=(Main) theForms.get(i);
            x.Save();}}}

  public class Close_Button implements ActionListener{
               public void actionPerformed(ActionEvent e){Close  (  );}}

  public class CloseAll_Button implements ActionListener{
          public void actionPerformed(ActionEvent e){Main x=null;
          // Runs backwards because each successful Close removes its window from theForms; a
          // forward index would skip the entry that moves into the removed slot.
          for(int i=theForms.size()-1;i>=0;i--)
          {x=(Main) theForms.get(i);
           x.Close();}}}

  public class Open_Button implements ActionListener{
               public void actionPerformed(ActionEvent e)
                      {String fileName=       "";
                       try   {fileName = IO.getFileOpen("Open File");}
                       catch (Exception ex){return;}
                             // Opens the chosen file in a new window, unlike Open, which replaces
                             // this window's list.
                             new Main(fileName);                     }}


  public class Print_Button implements ActionListener{
               public void actionPerformed(ActionEvent e){}}    //Empty method!

  public class SaveGroup_Button implements ActionListener
  {public void actionPerformed(ActionEvent e){SaveGroupAs  (  );}}

  public class OpenGroup_Button implements ActionListener
  {public void actionPerformed(ActionEvent e){OpenGroup  (  );}}

  public class About_Button implements ActionListener
 {public void actionPerformed(ActionEvent e){new AboutDialog();}}

  public class List_Changed implements ListSelectionListener{
               public void valueChanged(ListSelectionEvent e){
               // Copies the selected equation back into the input field so it can be edited and
               // balanced again. When the selection clears, for instance while updateList resets
               // the data, the index is -1 and get throws; that exception is swallowed.
               try {inputField.setText(itsEquations.get(lstBalanced.getSelectedIndex()).toString());
                    }
               catch(Exception er){}}}



  //@libPrivate     Boolean methods to select/display/clear equations
  private boolean clearOk(){if (itsSaved  != true) return false;
                            for(int i=0;i<theForms.size();i++)
                               if(((Main) theForms.get(i)).isSaved() != true) return false;
                                                                  return true;}
  /**
   * Replaces the list model with an array copy, so it must be called after each change to
   * itsEquations for rows and indexes to match.
   */
  private void updateList(){lstBalanced.setListData(itsEquations.toArray());}

  //@libPrivate Component initialization
  private void jbInit() throws Exception{
                // Single selection keeps getSelectedIndex the only row that Delete_Button and
                // List_Changed act on.
                lstBalanced.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                mnuFile.setLabel       ("File"             );
                mnuFileExit.setLabel   ("Exit"             );
                mnuEdit.setLabel       ("Edit"             );
                mnuEquations.setLabel  ("Equations"        );               
                mnuHelp.setLabel       ("Help"             );
                mnuFileSave.setLabel   ("Save List"        );
                mnuFileOpen.setLabel   ("Open List"        );
                mnuFilePrint.setLabel  ("Print"            );
                mnuFileNew.setLabel    ("New List"         );
                mnuEditCut.setLabel    ("Cut"              );
                mnuCopy.setLabel       ("Copy"             );
                mnuEditPaste.setLabel  ("Paste"            );
                mnuEquationsDelete.setLabel
                                       ("Delete"           );
                mnuEquationsBalance.setLabel
                                       ("Balance"          );
                mnuHelpAbout.setLabel  ("About"            );
                mnuFileClose.setLabel  ("Close"            );
                mnuFileCloseAll.setLabel
                                       ("Close All"        );
                mnuFileSaveAs.setLabel ("Save As..."       );
                mnuFileSaveAll.setLabel("Save All"         );
                mnuFileSaveGroup.setLabel
                                       ("Save Group As..." );
                mnuFileOpenGroup.setLabel
                                       ("Open Group"       );
                // In AWT a MenuItem labelled "-" is drawn as a separator line, which is how the
                // Bar items split the File menu into groups.
                mnuFileBar3.setLabel("-");
                mnuFileBar4.setLabel("-");
                mnuFileBar0.setLabel                   ("-"   );
                
                mnuFileBar1.setLabel                   ("-"   );
                mnuFileBar2.setLabel                   ("-"   );

                

                // The list fills the centre, between the input panel above and the button panel
                // below that addComponents adds.
                this.getContentPane().add(lstBalanced, BorderLayout.CENTER);
                menuBar1.add             (mnuFile       );
                menuBar1.add             (mnuEdit       );
                menuBar1.add             (mnuEquations  );
                menuBar1.add             (mnuHelp       );
                mnuFile.add              (mnuFileNew    );
                mnuFile.add              (mnuFileBar0   );
                mnuFile.add              (mnuFileSave   );
                mnuFile.add              (mnuFileSaveAs );
                mnuFile.add              (mnuFileSaveAll);
                mnuFile.add              (mnuFileBar1   );


                mnuFile.add              (mnuFileOpen   );
                mnuFile.add              (mnuFileClose  );
                mnuFile.add              (mnuFileCloseAll);


                mnuFile.add              (mnuFileBar2   );
                mnuFile.add              (mnuFileSaveGroup);
                mnuFile.add              (mnuFileOpenGroup);

                mnuFile.add              (mnuFileBar3   );
                mnuFile.add              (mnuFilePrint  );
                mnuFile.add              (mnuFileBar4   );
                mnuFile.add              (mnuFileExit       );
                mnuEdit.add              (mnuEditCut        );
                mnuEdit.add              (mnuCopy           );
                mnuEdit.add              (mnuEditPaste      );
                mnuEquations.add         (mnuEquationsDelete);
                mnuEquations.add         (mnuEquationsBalance);
                mnuHelp.add              (mnuHelpAbout      );
              }

  //@libPrivate method to add components
  private void addComponents(){

          // Starts with a 500 by 300 window. pan1 stacks the input field over the Result label,
          // and pan2 holds the Balance button.
          setSize(new Dimension(500,300));
          Panel pan1 = new Panel();
          Panel pan2 = new Panel();
          pan1.setLayout(new BorderLayout());
          JButton but_OK=new JButton("Balance");
          pan1.add(inputField,BorderLayout.NORTH);
          pan1.add(Result,BorderLayout.SOUTH);
          pan2.add(but_OK);
          // The button and the Equations > Balance menu item get separate Balance_Button
          // instances, and both balance the current input field text.
          but_OK.addActionListener(new Balance_Button());
          lstBalanced.addListSelectionListener(new List_Changed());
          mnuFileExit.addActionListener        (new Exit_Button());
          mnuFileNew.addActionListener         (new New_Button());
          mnuFileSave.addActionListener        (new Save_Button());
          mnuFileSaveAs.addActionListener      (new SaveAs_Button());
          mnuFileSaveAll.addActionListener     (new SaveAll_Button());
          mnuFileClose.addActionListener       (new Close_Button());
          mnuFileCloseAll.addActionListener    (new CloseAll_Button());
          mnuFileOpen.addActionListener        (new Open_Button());
          mnuFilePrint.addActionListener       (new Print_Button());
          mnuFileOpenGroup.addActionListener   (new OpenGroup_Button());
          mnuFileSaveGroup.addActionListener   (new SaveGroup_Button());
          mnuEquationsDelete.addActionListener (new Delete_Button());
          mnuEquationsBalance.addActionListener(new Balance_Button());
          mnuHelpAbout.addActionListener       (new About_Button());

          // MenuShortcut uses the platform menu modifier, so these fire with that modifier and the
          // letter, such as B for Balance.
          mnuEquationsBalance.setShortcut(new MenuShortcut(KeyEvent.VK_B));
          mnuFileSave.setShortcut(new MenuShortcut(KeyEvent.VK_S));
          mnuFileOpen.setShortcut(new MenuShortcut(KeyEvent.VK_O));
          mnuFilePrint.setShortcut(new MenuShortcut(KeyEvent.VK_P));
          mnuFileNew.setShortcut(new MenuShortcut(KeyEvent.VK_N));

          this.getContentPane().add(pan1,BorderLayout.NORTH);
          this.getContentPane().add(pan2,BorderLayout.SOUTH);
          // setMenuBar installs the AWT MenuBar that jbInit fills, which runs after this method in
          // both constructors.
          setMenuBar(menuBar1);}





  public static void main(String[] args) {
         // Startup goes through Chemical_Equation_Balancer rather than constructing Main directly.
         new Chemical_Equation_Balancer();}
}
