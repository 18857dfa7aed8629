import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class AboutDialog extends JFrame
{

public AboutDialog ()
{
	setTitle("About Chemical Equation Balancer.");
	setSize(new Dimension(300,200));
	setResizable(false);
	JLabel program = new JLabel("Chemical Equation Balancer");
	JLabel version = new JLabel("Version 1.0");
	JLabel author = new JLabel("Copyright 2005 Jane Doe");
	
	Panel top = new Panel();
	Panel center = new Panel();
	Panel bottom = new Panel();
	
	program.setFont(new Font("New Times Roman",Font.BOLD | Font.ITALIC,18));
	version.setFont(new Font("New Times Roman",Font.BOLD | Font.ITALIC,14));
	author.setFont(new Font("New Times Roman",Font.BOLD,14));
	
	top.add(program);
	center.add(version);
	bottom.add(author);
	
	getContentPane().add(top, BorderLayout.NORTH);
	getContentPane().add(center,BorderLayout.CENTER);
	getContentPane().add(bottom,BorderLayout.SOUTH);
	
	// Called last so the window appears with all three labels already in place.
	this.show();
}
}
