package com.brabeza.ribbon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.spv.TableHolder;

/**
 * Holds the data of one series: either a display text, a list of labels with
 * their values, or a list of record indexes.
 */
public class SeriesSpec {

    /**
     * The name of the series.
     */
    private String name;
    /**
     * Display text of the series; empty when labels or indexes are used.
     */
    private String text;
    /**
     * Series member names
     */
    private ArrayList<String> labels;
    /**
     * Series member numeric values
     */
    private ArrayList<Integer> values;
    /**
     * Indexes of data records included in the series, used instead of the
     * labels and values lists.
     */
    private LinkedList<Integer> indexes;
    private boolean reversed;
    private boolean expanded;

    public SeriesSpec(String name, String text) {
        this.name = name;
        this.text = text;
        labels = null;
        values = null;
        indexes = null;
        reversed = false;
        expanded = true;
    }

    public SeriesSpec(String name, ArrayList<String> labels,
                      ArrayList<Integer> values,
                      boolean reversed, boolean expanded) {
        this.name = name;
        this.labels = new ArrayList<String>(labels);
        this.values = new ArrayList<Integer>(values);
        this.text = "";
        indexes = null;
        this.reversed = reversed;
        this.expanded = expanded;
    }

    public SeriesSpec(String name, LinkedList<Integer> indexes) {
        this.name = name;
        labels = null;
        values = null;
        text = "";
        this.indexes = indexes;
        reversed = false;
        expanded = true;
    }

    public boolean isReversed() {
        return reversed;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        labels = null;
        values = null;
        indexes = null;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public ArrayList<Integer> getValues() {
        return values;
    }

    public void setData(ArrayList<String> labels,
                        ArrayList<Integer> values) {
        this.labels = new ArrayList<String>(labels);
        this.values = new ArrayList<Integer>(values);
        text = "";
        indexes = null;
    }

    public LinkedList<Integer> getIndexes() {
        return indexes;
    }

    public boolean hasNoLabels() {
        return labels == null;
    }

    public boolean hasIndexes() {
        return indexes != null;
    }

    public @Override String toString() {
        boolean opt = TableHolder.debugFlag;
        StringBuffer sb = new StringBuffer();
        sb.append(name).append(strings[0]);
        if (labels != null) {
            Iterator<String> iterator = labels.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next()).append(strings[1]);
                if (opt) {
                    return sb.toString();
                }
            }
        }
        sb.append("\n");
        return sb.toString();
    }

    private static final String[] strings;

    static {
        String[] encoded = { "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    /** Removes the XOR mask from an encoded string. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 16;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 18;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[n] ^= mask;
        }
        return new String(chars).intern();
    }
}
