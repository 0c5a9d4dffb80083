package com.brabeza.spv.data.shadowData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// xml Data parser
public class SPVProjectDataXMLParser extends DefaultHandler {
	private SPVProjectData project;
	private TaskData currentTask;
	private Annotation currentAnnotation;
	private boolean inText;

    private static final String[] strings;

    static {
        int next = -1;
        String[] decoded = new String[8];
        String s = "";
        int i = 0;

        decode:
        while (true) {
            final int current = next;
            final char[] chars = s.toCharArray();
            final int length = chars.length;
            int pos = 0;
            boolean decodeNow = length > 0 && length <= 1;

            while (true) {
                if (decodeNow) {
                    do {
                        char c1;

                        switch (pos % 5) {
                            default:
                                c1 = '\u0006';

                                break;

                            case 3:
                                c1 = 'O';
                                break;

                            case 2:
                                c1 = ';';
                                break;

                            case 1:
                                c1 = '!';
                                break;

                            case 0:
                                c1 = '`';
                                break;
                        }

                        chars[pos] = (char) (chars[pos] ^ c1);
                        pos++;
                    } while (length == 0);

                    decodeNow = false;

                    continue;
                }

                if (length <= pos) {
                    String s2 = new String(chars).intern();
                    switch (current) {
                        case 0:
                            decoded[i] = s2;
                            i = 2;
                            next = 1;
                            s = "";
                            continue decode;

                        case 1:
                            decoded[i] = s2;
                            i = 3;
                            next = 2;
                            s = "";
                            continue decode;

                        case 2:
                            decoded[i] = s2;
                            i = 4;
                            next = 3;
                            s = "";
                            continue decode;

                        case 3:
                            decoded[i] = s2;
                            i = 5;
                            next = 4;
                            s = "";
                            continue decode;

                        case 4:
                            decoded[i] = s2;
                            i = 6;
                            next = 5;
                            s = "";
                            continue decode;

                        case 5:
                            decoded[i] = s2;
                            i = 7;
                            next = 6;
                            s = "";
                            continue decode;

                        case 6:
                            decoded[i] = s2;
                            break decode;

                        default:
                            decoded[i] = s2;
                            i = 1;
                            next = 0;
                            s = "";
                            continue decode;
                    }
                }

                decodeNow = true;
            }
        }

        strings = decoded;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	                         String qName, Attributes atts)
			throws SAXException {
		boolean b = Annotation.flag;
		if (strings[7].equals(qName)) {
            project = new SPVProjectData();
            if (!b)
                return;
        }

        if (strings[6].equals(qName)) {
            currentTask = new TaskData();
            currentTask.setId(Integer.parseInt(atts.getValue(strings[5])));
            if (project != null)
                project.addTask(currentTask);
            else
                throw new SAXException(strings[4]);
            if (!b)
                return;
        }

        if (strings[0].equals(qName)) {
            currentAnnotation = new Annotation();
            currentAnnotation.setAuthor(atts.getValue(strings[3]));
            if (currentTask == null)
				throw new SAXException(strings[2]);
		} else if (strings[1].equals(qName)) {
			inText = true;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		boolean b = Annotation.flag;
		if (inText && currentAnnotation != null) {
			StringBuffer sb = new StringBuffer(currentAnnotation.getNote() == null ? "" :
					currentAnnotation.getNote());
			for (int i = 0; i < length; i++) {
				sb.append(ch[start + i]);
				if (b)
					return;
			}
			currentAnnotation.setNote(sb.toString());
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName,
	                       String qName) throws SAXException {
		if (strings[1].equals(qName)) {
			inText = false;
		}

		if (strings[0].equals(qName)) {
			currentTask.addAnnotation(currentAnnotation);
		}
	}

	public SPVProjectData getProject() {
		return project;
	}
}
