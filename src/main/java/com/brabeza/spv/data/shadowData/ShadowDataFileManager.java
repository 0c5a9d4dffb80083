/*
 * Eagerly created singleton that, as a Listener, loads the project data for each opened document.
 * It builds a sibling file path by replacing the document's extension, reads SPVProjectData from
 * that file with Simple XML's Persister when the file exists, and keeps the result for
 * getProjectData. save writes the current data back to the same path.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.Document;
import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.Listener;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

// loads and saves the project data kept in a file next to the opened document
public class ShadowDataFileManager implements Listener {
	/**
	 * Assigned at the end of the static block, after fileExtension is set.
	 */
	private static final ShadowDataFileManager instance;
	private SPVProjectData projectData;
	private String filePath;
	private static final String fileExtension;

	private ShadowDataFileManager() {
	}

	public static ShadowDataFileManager getInstance() {
		return instance;
	}

	static {
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int pos = 0;
        boolean decodeNow = length > 0 && length <= 1;

        while (true) {
            if (decodeNow) {
                do {
                    char c1;

                    switch (pos % 5) {
                        default:
                            c1 = 'n';

                            break;

                        case 3:
                            c1 = 'Z';
                            break;

                        case 2:
                            c1 = 'g';
                            break;

                        case 1:
                            c1 = ',';
                            break;

                        case 0:
                            c1 = 'c';
                            break;
                    }

                    chars[pos] = (char) (chars[pos] ^ c1);
                    pos++;
                } while (length == 0);

                decodeNow = false;

                continue;
            }

            if (length <= pos) {
                break;
            }
            decodeNow = true;
        }

		fileExtension = (new String(chars)).intern();
		instance = new ShadowDataFileManager();
	}

	@Override
	public void load(Document document) throws OutOfMemoryError, Exception {
		// Both fields are cleared first, so a document without a usable extension or without a
		// data file keeps nothing from the previous document.
		projectData = null;
		filePath = null;

		String path = document.getPath();
		int lastIndex = path.lastIndexOf(".");
		// the data file is the document path with its extension replaced
		if (lastIndex > 0 && lastIndex > path.lastIndexOf(File.separatorChar) && lastIndex < path.length()) {
			filePath = path.substring(0, lastIndex + 1) + fileExtension;
			final File dataFile =
					new File(filePath);
			// A missing file leaves projectData null, and addAnnotation then creates it on demand;
			// a read failure is thrown out with filePath already set.
			if (dataFile.exists()) {
				Serializer serializer = new Persister();
				projectData = serializer.read(SPVProjectData.class, dataFile);
			}
		}
	}

	public SPVProjectData getProjectData() {
		return projectData;
	}

	public void setProjectData(SPVProjectData projectData) {
		this.projectData = projectData;
	}

	public void save() throws ShadowDataFileException {
		final boolean b = Annotation.flag;
		Serializer serializer = new Persister();
		// If load never set filePath, new File throws NullPointerException inside this try, and it
		// is wrapped in ShadowDataFileException like any write failure.
		try {
			serializer.write(projectData, new File(filePath));
		} catch (Exception e) {
			throw new ShadowDataFileException(e);
		}
		// Annotation.flag is flipped from the value read before the write, and only when the write
		// succeeded and AppState.messageShown is set.
		if (AppState.messageShown) {
			Annotation.flag = !b;
		}
	}
}
