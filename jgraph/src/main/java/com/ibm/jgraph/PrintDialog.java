/*
 * Builds a dialog whose radio buttons, page combo boxes and check boxes feed a PreviewCanvas and
 * then a print job on the GraphCanvas. Every radio or combo change runs updatePages, which enables
 * the page boxes only for tiled types and passes the effective page counts and the type to the
 * preview. The index of the selected radio button is the print type that the getters report.
 * Print, Cancel and the window's close box all end in close, which takes the canvas out of print
 * state and disposes the dialog.
 */
package com.ibm.jgraph;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The print dialog of a GraphCanvas: what to print (the whole graph, the
 * window or the selected area, on one page or tiled over several), the
 * footer fields, shading and a preview. Print runs the print job; the canvas
 * reads the footer check boxes while it paints the pages.
 */
class PrintDialog extends JDialog implements ActionListener {
    /**
     * The order fixes the print type: a button's index is the value getPrintType returns, so the
     * area types must stay at 4 and 5 and the tiled ones at 2, 3 and 5.
     */
    private static final String[] TYPES = {
        "Graph on one page", "Window on one page", "Graph on several pages",
        "Window on several pages", "Selected area on one page", "Selected area on several pages" };
    /**
     * A combo box's selected index plus one is the page count, so index 2 ("3") gives three pages.
     */
    private static final String[] PAGES = { "1", "2", "3", "4", "5", "6" };

    JCheckBox modelNameCheckBox;
    JCheckBox timeStampCheckBox;
    JCheckBox pageNumberCheckBox;
    private JCheckBox shadingCheckBox = new JCheckBox("Shading", true);
    private JRadioButton[] typeButtons = new JRadioButton[TYPES.length];
    private JComboBox horizontalBox = new JComboBox(PAGES);
    private JComboBox verticalBox = new JComboBox(PAGES);
    private JButton printButton = new JButton("Print");
    private JButton cancelButton = new JButton("Cancel");
    private PreviewCanvas preview;
    private GraphCanvas graph;
    private JFrame owner;

    /**
     * @param areaSelected whether an area was selected; the two area types are
     * offered only then.
     */
    public PrintDialog(GraphCanvas g, JFrame owner, boolean modal, String modelName,
                       String viewName, boolean areaSelected) {
        // With a null view name the title is just "Print " plus the model name; print passes this
        // title on as the job name.
        super(owner, "Print " + modelName + (viewName == null ? "" : " - " + viewName), modal);
        graph = g;
        this.owner = owner;
        modelNameCheckBox = new JCheckBox("Model name (" + modelName + ")", true);
        timeStampCheckBox = new JCheckBox("Time stamp", true);
        pageNumberCheckBox = new JCheckBox("Page number", true);

        JPanel types = new JPanel(new GridLayout(0, 1));
        types.setBorder(BorderFactory.createTitledBorder("Print"));
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < TYPES.length; i++) {
            // Only the first button starts selected, so the dialog opens on one-page graph
            // printing.
            typeButtons[i] = new JRadioButton(TYPES[i], i == 0);
            // Indexes 0 to 3 are always enabled; 4 and 5 are enabled only when an area was
            // selected.
            typeButtons[i].setEnabled(i < 4 || areaSelected);
            typeButtons[i].addActionListener(this);
            group.add(typeButtons[i]);
            types.add(typeButtons[i]);
        }
        JPanel pages = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pages.add(new JLabel("Pages across"));
        pages.add(horizontalBox);
        pages.add(new JLabel("down"));
        pages.add(verticalBox);
        horizontalBox.addActionListener(this);
        verticalBox.addActionListener(this);
        types.add(pages);

        JPanel options = new JPanel(new GridLayout(0, 1));
        options.setBorder(BorderFactory.createTitledBorder("Options"));
        options.add(modelNameCheckBox);
        options.add(timeStampCheckBox);
        options.add(pageNumberCheckBox);
        options.add(shadingCheckBox);

        JPanel left = new JPanel(new BorderLayout());
        left.add(types, BorderLayout.CENTER);
        left.add(options, BorderLayout.SOUTH);
        preview = new PreviewCanvas(g, 200, 200);
        JPanel right = new JPanel(new FlowLayout());
        right.setBorder(BorderFactory.createTitledBorder("Preview"));
        right.add(preview);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(printButton);
        buttons.add(cancelButton);
        printButton.addActionListener(this);
        cancelButton.addActionListener(this);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(left, BorderLayout.CENTER);
        getContentPane().add(right, BorderLayout.EAST);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        // Runs once before pack, so the combo boxes start disabled for the default one-page type
        // and the preview already shows it.
        updatePages();
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == printButton) {
            print();
            close();
        } else if (e.getSource() == cancelButton) {
            close();
        } else {
            // Radio buttons and both combo boxes land here, so every change of type or page count
            // recomputes the preview.
            updatePages();
        }
    }

    /**
     * 0 graph, 1 window, 2 graph tiled, 3 window tiled, 4 selected area,
     * 5 selected area tiled.
     */
    int getPrintType() {
        for (int i = 0; i < typeButtons.length; i++) {
            if (typeButtons[i].isSelected())
                return i;
        }
        // Reached only when no button is selected; it falls back to the one-page graph.
        return 0;
    }

    int getHorizontalPages() {
        // One-page types report one page whatever the combo box shows: with type 0 and "4" chosen
        // across, this returns 1, so the print loop runs once across.
        return isTiled() ? horizontalBox.getSelectedIndex() + 1 : 1;
    }

    int getVerticlePages() {
        return isTiled() ? verticalBox.getSelectedIndex() + 1 : 1;
    }

    boolean shadingRequired() {
        return shadingCheckBox.isSelected();
    }

    private boolean isTiled() {
        int type = getPrintType();
        // Types 0, 1 and 4 fit on one page.
        return type == 2 || type == 3 || type == 5;
    }

    private void updatePages() {
        horizontalBox.setEnabled(isTiled());
        verticalBox.setEnabled(isTiled());
        // The preview gets the effective counts, not the raw combo values.
        preview.calculatePosition(getHorizontalPages(), getVerticlePages(), getPrintType());
    }

    // Prints the pages row by row, then puts the canvas back into screen mode.
    private void print() {
        // A null job means no job was started; actionPerformed still calls close afterwards.
        PrintJob job = getToolkit().getPrintJob(owner, getTitle(), null);
        if (job == null)
            return;
        int type = getPrintType();
        // The time stamp is taken once, so every page of this job carries the same one.
        graph.setTimeStamp(DateFormat.getDateTimeInstance().format(new Date()));
        // Types 4 and 5 print the selected area.
        graph.setPrintSelectionArea(type >= 4);
        graph.setPrintState(true);
        graph.setPrintZoomFactor(job);
        // Rows outside, columns inside: 2 across and 2 down prints (1,1), (2,1), (1,2), (2,2),
        // with h and v counted from 1.
        for (int v = 1; v <= getVerticlePages(); v++) {
            for (int h = 1; h <= getHorizontalPages(); h++) {
                graph.setPrintPosition(type, h, v);
                // Each getGraphics call starts a new page and disposing it ends that page; a null
                // page is skipped.
                Graphics g = job.getGraphics();
                if (g != null) {
                    graph.paint(g);
                    g.dispose();
                }
            }
        }
        // Ends the job once all pages are painted.
        job.end();
    }

    // The preview and the print job leave the canvas in print state with fonts at print scale.
    private void close() {
        // Shared by Print, Cancel and the window's close box: the canvas leaves print and preview
        // state and its fonts are recomputed before the dialog goes.
        graph.setPrintState(false);
        graph.setPreviewOn(false);
        FontManager.get().changeFonts(graph);
        dispose();
    }
}
