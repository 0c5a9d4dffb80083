/*
 * Holds five optional strings and renders them in toString as five labeled parts, each label taken
 * from strings and followed by its field.
 */
package com.brabeza.ribbon;

public class TextTriple {
    /**
     * All five start null and any of them may stay null; toString then prints that field as the
     * text null.
     */
    private String first,second,third,fourth,fifth;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getFifth() {
        return fifth;
    }

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }

    private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Labels are taken out of array order: indices 4, 2, 3, 0 and then 1 go with the fields
        // first through fifth.
        sb.append(strings[4] + first);
        sb.append(strings[2]+second);
        sb.append(strings[3]+third);
        sb.append(strings[0]+fourth);
        sb.append(strings[1]+fifth);
        return sb.toString();
    }

    /**
     * Xor-decrypt a string literal and return it interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by position modulo 5; positions 3 and 4 share key 14, so the cycle
            // has four distinct keys.
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned so that equal results are the same String object.
        return new String(chars).intern();
    }
}
