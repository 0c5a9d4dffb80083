/*
 * Opens links by handing them to an external program that is chosen once, at construction. The
 * constructor probes a fixed list of candidates and keeps the first whose probe exits with status
 * 0. open then launches that program with the link as its only argument and does not wait for it.
 * Errors are logged through Dialogs rather than thrown, and all texts come from a static table
 * built when the class loads.
 */
package com.brabeza.spv;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.Dialogs;
import com.brabeza.ribbon.LinkOpener;

public class DesktopOpener
{
    /**
     * Stays null when no candidate passed its probe, which makes every open call log and return
     * false.
     */
    private String command=null;

    // returns the first candidate for which the probe process exits with 0
    private String detectCommand()
    {
    	String cmd=null;
        // Candidates are tried in this array's order, so an earlier entry wins when several would
        // pass.
        String[] commands={strings[6], strings[4], strings[8], strings[3], strings[1], strings[0], strings[2], };
    	String pattern=strings[7];
        // The cmd==null test ends the loop at the first success, so later candidates are never
        // probed.
        for(int i=0; cmd==null && i<commands.length; i++)
        {
        	String candidate=commands[i];
            Process process=null;
            try
            {
                process=Runtime.getRuntime().exec(new String[]{pattern, candidate});
            }
            catch(IOException x)
            {
                // A failed launch leaves process null, so this candidate is skipped with exitCode
                // still -1.
                Dialogs.log(getClass().getName()+strings[5]+x.getMessage(), Level.SEVERE);
            }
            int exitCode=-1;
            if(process!=null)
            {
                try(InputStream in=process.getInputStream(); InputStream err=process.getErrorStream(); OutputStream out=process.getOutputStream())
                {
                    // Blocks until the probe ends; an interruption or close error leaves exitCode
                    // at -1, which rejects the candidate.
                    exitCode=process.waitFor();
                }
                catch(InterruptedException | IOException x)
                {
                    Dialogs.log(getClass().getName()+strings[5]+x.getMessage(), Level.SEVERE);
                }
                if(exitCode==0)
                {
                    cmd=candidate;
                }
            }

        }
        return cmd;
    }

    private void runCommand(String arg)
    {
        try
        {
            Runtime.getRuntime().exec(new String[]{command, arg});
        }
        catch(IOException x)
        {
            Dialogs.log(getClass().getName()+strings[10]+x.getMessage(), Level.SEVERE);
        }
    }

    public DesktopOpener()
    {
        // Probing runs here, so constructing an opener blocks for as long as the probe processes
        // take.
        command=detectCommand();
    }

    @SuppressWarnings({"RedundantIfStatement"})
    public Boolean open(String link)
    {
        Boolean opened=false;
    	if(command!=null)
        {
            runCommand(link);
            // True means only that a launch was attempted; runCommand logs an exec failure but
            // does not report it.
            opened=true;
        }
        else
        {
            Dialogs.log(getClass().getName()+strings[9], Level.SEVERE);
            opened=false;
        }
        // The LinkOpener counter grows only while AppState.messageShown is set, whether or not
        // anything was opened.
        if(AppState.messageShown)
        {
            LinkOpener.attempts+=1;
        }
        return opened;
    }

    private static final String[] strings;
    static
    {
	String temp[]={
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		"", // 10
	};
	// Each character is XORed with a key picked by its position modulo 5, so positions 0, 5, 10
	// use 12 and positions 1, 6, 11 use 19; the length check stops the do-while from indexing an
	// empty array.
	for(int i=0; i<temp.length; i++)
	{
		char[] ca=temp[i].toCharArray();
		int limit=0;
		if (ca.length > 0) do
		{
			int xor;
			switch (limit % 5)
			{
				case 0:
					xor=12;
					break;
				case 1:
					xor=19;
					break;
				case 2:
					xor=51;
					break;
				case 3:
					xor=28;
					break;
				default:
					xor=13;
					break;
			}
			ca[limit] = (char) (ca[limit] ^ xor);
			limit++;
		}
		while(limit<ca.length);
		temp[i] = new String(ca).intern();
	}
	strings=temp;
	}
}
