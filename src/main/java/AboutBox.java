/*
 * Builds a small AWT window with a centered bold title label above an OK button. The OK button and
 * the window's close box both only hide it, so the same instance can be shown again.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AboutBox extends Frame implements ActionListener {
	protected Button okButton;
	protected Label  aboutText;
	
	static class SymWindow extends WindowAdapter{
		private final AboutBox aboutBox;
		SymWindow(AboutBox aboutBox){
			this.aboutBox = aboutBox;
		}
		public void windowClosing(WindowEvent event){
			aboutBox.setVisible(false);
		}
	}
	
	public AboutBox(){
		super();
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		// The 15-pixel gaps separate the label panel in the north from the button panel in the
		// south.
		this.setLayout( new BorderLayout( 15, 15));
		this.setFont(new Font("SansSerif", Font.BOLD, 14));
		aboutText = new Label("About Chemical_Equation_Balancer");
		Panel textPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
		textPanel.add(aboutText);
		this.add(textPanel, BorderLayout.NORTH);
		okButton = new Button("OK");
		Panel buttonPanel = new Panel(new FlowLayout( FlowLayout.CENTER, 15, 15));
		buttonPanel.add(okButton);
		// The frame handles its own OK clicks through actionPerformed.
		okButton.addActionListener(this);
		this.add(buttonPanel, BorderLayout.SOUTH);
		this.setSize(100, 100);
	}
	
	public void actionPerformed(ActionEvent newEvent){
		setVisible(false);
	}
}
