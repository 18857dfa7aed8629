import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class returns a Frame that is used as a preferences pane
 * for the Chemical Equation Balancer.
 */
public class PrefPane extends Frame implements ActionListener {

    protected Button okButton;
    protected Label prefsText;


    /**
     * Constructor with no arguments.
     */
    public PrefPane() {
        this.setLayout(new BorderLayout(15, 15));
        this.setFont(new Font("SansSerif", Font.BOLD, 14));

        //Add the text to a Panel.
        this.prefsText = new Label("Chemical_Equation_Balancer Preferences...");
        Panel textPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        textPanel.add(this.prefsText);
        this.add(textPanel, BorderLayout.NORTH);

        //Add the OK button to a Panel
        this.okButton = new Button("OK");
        Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        buttonPanel.add(this.okButton);
        this.okButton.addActionListener(this);
        this.add(buttonPanel, BorderLayout.SOUTH);

        //Set up the frame
        this.setSize(100, 100);

    }

    /**
     * Hides the frame when the OK button is pressed.
     */
    public void actionPerformed(ActionEvent newEvent) {
        this.setVisible(false);
    }

}
