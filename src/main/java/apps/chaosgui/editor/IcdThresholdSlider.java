/*
 * Panel with a 0–100 slider, read in hundredths as the least plausibility of the ICDs shown, and a
 * label showing that value with two decimals. Each slider change asks the editor tab to lay out
 * its canvases again.
 */
package apps.chaosgui.editor;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Chooses the least plausibility of the ICDs shown (0 to 1).
 */
public class IcdThresholdSlider extends JPanel implements ChangeListener {

    private XDGEditorTab _frame;
    JSlider _slider = new JSlider(0, 100, 0);
    private JLabel _label = new JLabel();

    public IcdThresholdSlider(XDGEditorTab frame) {
        super(new BorderLayout(4, 0));
        _frame = frame;
        _slider.setMajorTickSpacing(25);
        _slider.setPaintTicks(true);
        _slider.addChangeListener(this);
        add(_label, BorderLayout.WEST);
        add(_slider, BorderLayout.CENTER);
        // The null event only sets the initial label text and skips the relayout.
        stateChanged(null);
    }

    public double getValue() {
        // Slider position 35 gives a threshold of 0.35.
        return _slider.getValue() / 100.0;
    }

    public void stateChanged(ChangeEvent e) {
        _label.setText(String.format("ICD threshold %.2f", getValue()));
        if (e != null) _frame.relayoutCanvases();
    }
}
