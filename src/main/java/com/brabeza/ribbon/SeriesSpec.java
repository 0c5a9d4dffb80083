package com.brabeza.ribbon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.spv.TableHolder;

/**
 * The filter of a filter bar, as the history keeps it: either a display text,
 * the selection of each filter field with the index chosen in its combo, or a
 * list of record indexes.
 */
public class SeriesSpec {

    /**
     * The name of the filter.
     */
    private String name;
    /**
     * Display text of the filter; empty when labels or indexes are used.
     */
    private String text;
    /**
     * The selection of each filter field, in FilterField order
     */
    private ArrayList<String> labels;
    /**
     * The index chosen in each filter combo
     */
    private ArrayList<Integer> values;
    /**
     * Indexes of data records included in the filter, used instead of the
     * labels and values lists.
     */
    private LinkedList<Integer> indexes;
    /** The filter is turned round: it shows the rows it does not select. */
    private boolean reversed;
    /** The filter differs from the default one. */
    private boolean nonDefault;

    public SeriesSpec(String name, String text) {
        this.name = name;
        this.text = text;
        labels = null;
        values = null;
        indexes = null;
        reversed = false;
        nonDefault = true;
    }

    public SeriesSpec(String name, ArrayList<String> labels,
                      ArrayList<Integer> values,
                      boolean reversed, boolean nonDefault) {
        this.name = name;
        this.labels = new ArrayList<String>(labels);
        this.values = new ArrayList<Integer>(values);
        this.text = "";
        indexes = null;
        this.reversed = reversed;
        this.nonDefault = nonDefault;
    }

    public SeriesSpec(String name, LinkedList<Integer> indexes) {
        this.name = name;
        labels = null;
        values = null;
        text = "";
        this.indexes = indexes;
        reversed = false;
        nonDefault = true;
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
