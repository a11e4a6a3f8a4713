/*
 * Wraps five lines of text, each a Line object with its own text, enabled and readOnly flags.
 * Callers read a line either as its text through the getLineNMessage methods or as the Line object
 * through getLineN, which exposes the flags. The setLineN methods change only the text. Null text
 * is stored and read back as an empty string, so the message getters never return null. The
 * five-argument constructor sets only the texts and leaves every flag false; the fifteen-argument
 * one also sets both flags for each line.
 */
package app.model.text;

import java.io.Serializable;

/**
 * Describe: 多行文本封装
 * */
public class MultiLineText implements Serializable {
    /**
     * Initialized before either constructor body runs, so the constructors can call setters on
     * every line straight away.
     */
    public Line line1 = new Line();
    public Line line2 = new Line();
    public Line line3 = new Line();
    public Line line4 = new Line();
    public Line line5 = new Line();

    /**
     * Non-static inner class, so every Line is tied to the MultiLineText that created it.
     */
    public class Line {
        public String text;
        public boolean enabled;
        public boolean readOnly;

        public String getText() {
            // A null text, possible because the field is public and can be written directly, still
            // reads back as an empty string here.
            return text == null ? "" : text;
        }

        public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
        }

        public void setText(String text) {
            this.text = text == null ? "" : text;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public MultiLineText(String text11, String text22, String text33, String text44, String text55) {
        line1.setText(text11);
        line2.setText(text22);
        line3.setText(text33);
        line4.setText(text44);
        line5.setText(text55);
    }

    public Line getLine1() {
        return line1;
    }

    /**
     * Returns the text of line1 only; its flags are reached through getLine1.
     */
    public String getLine1Message() {
        return line1.getText();
    }

    public Line getLine2() {
        return line2;
    }

    public String getLine2Message() {
        return line2.getText();
    }

    public Line getLine3() {
        return line3;
    }

    public String getLine3Message() {
        return line3.getText();
    }

    public Line getLine4() {
        return line4;
    }

    public String getLine4Message() {
        return line4.getText();
    }

    public Line getLine5() {
        return line5;
    }

    public String getLine5Message() {
        return line5.getText();
    }

    /**
     * Replaces the text of line1 but keeps its enabled and readOnly values.
     */
    public void setLine1(String text) {
        line1.setText(text);
    }

    public void setLine2(String text) {
        line2.setText(text);
    }

    public void setLine3(String text) {
        line3.setText(text);
    }

    public void setLine4(String text) {
        line4.setText(text);
    }

    public void setLine5(String text) {
        line5.setText(text);
    }

    /**
     * Arguments come in triples per line in the order text, readOnly, enabled; for example ("x",
     * false, true, ...) gives line1 the text x, readOnly false and enabled true.
     */
    public MultiLineText(String text1, boolean rp1, boolean ep1,
                         String text2, boolean rp2, boolean ep2,
                         String text3, boolean rp3, boolean ep3,
                         String text4, boolean rp4, boolean ep4,
                         String text5, boolean rp5, boolean ep5) {
        line1.setText(text1);
        line1.setReadOnly(rp1);
        line1.setEnabled(ep1);
        line2.setText(text2);
        line2.setReadOnly(rp2);
        line2.setEnabled(ep2);
        line3.setText(text3);
        line3.setReadOnly(rp3);
        line3.setEnabled(ep3);
        line4.setText(text4);
        line4.setReadOnly(rp4);
        line4.setEnabled(ep4);
        line5.setText(text5);
        line5.setReadOnly(rp5);
        line5.setEnabled(ep5);
    }
}
