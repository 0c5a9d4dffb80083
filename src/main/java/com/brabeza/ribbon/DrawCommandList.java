/*
 * Keeps an ordered queue of drawing commands and replays them onto a Graphics2D. Each add method
 * builds one command with a reference back to this list and puts it at the head or the tail.
 * drawAll later walks the list from head to tail and calls draw on each command. Commands in the
 * package reach this list's private bounds and clip helpers through the static bridge methods. The
 * shared clipEnabled flag decides whether those helpers may report anything as off-screen.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.LinkedList;

public class DrawCommandList extends LinkedList<DrawCommand>
{

    /**
     * While false, both clip tests report every command as visible. While true, only a clip that
     * is a Rectangle can reject a command.
     */
    public boolean clipEnabled = false;
	private static final String ERROR_MESSAGE;

    public DrawCommandList()
    {
    }

    /**
     * Returns true, so the command is drawn, when culling is off, when no bounds are given, or
     * when the clip is null or not a Rectangle. Only an actual Rectangle clip that misses the
     * bounds returns false.
     */
    private boolean rectIntersectsClip(Graphics2D graphics2d, Rectangle rectangle)
    {
        if(!clipEnabled)
            return true;
        if(rectangle == null)
            return true;
        if(graphics2d.getClip() instanceof Rectangle)
            return rectangle.intersects((Rectangle)graphics2d.getClip());
        else
            return true;
    }

    /**
     * Works like rectIntersectsClip but tests any Shape. There is no null check on shape, so a
     * null shape with culling on and a Rectangle clip throws NullPointerException.
     */
    private boolean shapeIntersectsClip(Graphics2D graphics2d, Shape shape)
    {
        if(!clipEnabled)
            return true;
        if(graphics2d.getClip() instanceof Rectangle)
            return shape.intersects((Rectangle)graphics2d.getClip());
        else
            return true;
    }

    /**
     * Computes the smallest rectangle holding the first n points. For example, xs {3,7}, ys {1,4}
     * and n 2 give x 3, y 1, width 4 and height 3. n must not exceed either array's length.
     */
    private Rectangle pointBounds(int xs[], int ys[], int n)
    {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int index = 0;
        do
        {
            if(index >= n)
                break;
            int x = xs[index];
            int y = ys[index];
            if(x < minX)
                minX = x;
            if(x > maxX)
                maxX = x;
            if(y < minY)
                minY = y;
            if(y > maxY)
                maxY = y;
            index++;
        } while(!Preferences.altMode);
        // If building the rectangle fails, ERROR_MESSAGE is shown through Dialogs and null is
        // returned, so callers must be ready for null.
        try
        {
            return new Rectangle(minX, minY, maxX - minX, maxY - minY);
        }
        catch(Exception exception)
        {
            Dialogs.showError(ERROR_MESSAGE);
        }
        return null;
    }

    /**
     * Computes the box spanned by two corners given in either order, widened by one pixel on every
     * side. For example, corners (5,1) and (2,4) give minX 1, maxX 6, minY 0 and maxY 5, which is
     * Rectangle(1,0,5,5).
     */
    private Rectangle rectBounds(int x1, int y1, int x2, int y2)
    {
        int minX = Math.min(x1, x2) - 1;
        int maxX = Math.max(x1, x2) + 1;
        int minY = Math.min(y1, y2) - 1;
        int maxY = Math.max(y1, y2) + 1;
        try
        {
            return new Rectangle(minX, minY, maxX - minX, maxY - minY);
        }
        catch(Exception exception)
        {
            Dialogs.showError(ERROR_MESSAGE);
        }
        return null;
    }
	
	/**
	 * Every add method follows the same pattern. It builds the command with this list as its
	 * owner, then inserts it at the head when first is true and at the tail otherwise.
	 */
	public void addImage(boolean first, Image image, float x, float y, ImageObserver observer)
	    {
	        DrawCommandImage command = new DrawCommandImage(this, image, x, y, observer);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	/**
	 * Head insertion puts the command ahead of everything already queued, so drawAll reaches it
	 * before all earlier additions.
	 */
	public void addTextX(boolean first, String text, double x, double y, double angle, Font font, Double scaleX, Double scaleY)
	    {
	        DrawCommandTextX command = new DrawCommandTextX(this, text, x, y, angle, font, scaleX, scaleY);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addSetColour(boolean first, Color color)
	    {
	        DrawCommandSetColour command = new DrawCommandSetColour(this, color);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addSetFont(boolean first, Font font)
	    {
	        DrawCommandSetFont command = new DrawCommandSetFont(this, font);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	/**
	 * The arrays and the count n are passed straight to the command. Nothing here checks that n
	 * fits within xs or ys.
	 */
	public void addPolygon(boolean first, int xs[], int ys[], int n)
	    {
	        DrawCommandPolygon command = new DrawCommandPolygon(this, xs, ys, n);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addPolyline(boolean first, int xs[], int ys[], int n)
	    {
	        DrawCommandPolyline command = new DrawCommandPolyline(this, xs, ys, n);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addFillRect(boolean first, float x, float y, float w, float h)
	    {
	        DrawCommandFillRect command = new DrawCommandFillRect(this, x, y, w, h);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addFillOval(boolean first, float x, float y, float size)
	    {
	        DrawCommandFillOval command = new DrawCommandFillOval(this, x, y, size);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addDrawRect(boolean first, float x, float y, float w, float h)
	    {
	        DrawCommandDrawRect command = new DrawCommandDrawRect(this, x, y, w, h);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addDrawArc(boolean first, float x, float y, float w, float h, float start, float extent)
	    {
	        DrawCommandDrawArc command = new DrawCommandDrawArc(this, x, y, w, h, start, extent);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addFillArc(boolean first, float x, float y, float w, float h, float start, float extent)
	    {
	        DrawCommandFillArc command = new DrawCommandFillArc(this, x, y, w, h, start, extent);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addString(boolean first, String text, float x, float y)
	    {
	        DrawCommandString command = new DrawCommandString(this, text, x, y);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }
	
	/**
	 * Behaves like addString but also passes a Shape. Both methods create the same
	 * DrawCommandString type, through different constructors.
	 */
	public void addStringWithShape(boolean first, String text, float x, float y, Shape shape)
	    {
	        DrawCommandString command = new DrawCommandString(this, text, x, y, shape);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addStringCentred(boolean first, String text, float x, float y)
	    {
	        DrawCommandStringCentred command = new DrawCommandStringCentred(this, text, x, y);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	public void addClearRect(boolean first, float x, float y, float w, float h)
	    {
	        DrawCommandClearRect command = new DrawCommandClearRect(this, x, y, w, h);
	        if(first)
	        {
	            addFirst(command);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(command);
	    }

	/**
	 * Synchronized on this list, so two drawAll calls on one list never overlap. The add methods
	 * are not synchronized, so changes made from another thread during a draw are not held off by
	 * this lock.
	 */
	public synchronized void drawAll(Graphics2D g2)
    {
        boolean singleStep = Preferences.altMode;
        if(isEmpty())
            return;
        Iterator<DrawCommand> iterator = iterator();
        // The size is taken once before the loop, and commands are drawn strictly in list order,
        // head first.
        int count = size();
        int index = 0;
        do
        {
            if(index >= count)
                break;
            DrawCommand command = iterator.next();
            command.draw(g2);
            index++;
        } while(!singleStep);
    }

    /**
     * These static bridges let command classes in the package use a given list's private helpers,
     * and so that list's clipEnabled setting.
     */
    static boolean isRectVisible(DrawCommandList list, Graphics2D graphics2d, Rectangle rectangle)
    {
        return list.rectIntersectsClip(graphics2d, rectangle);
    }

    static Rectangle boundsOfPoints(DrawCommandList list, int xs[], int ys[], int n)
    {
        return list.pointBounds(xs, ys, n);
    }

    static boolean isShapeVisible(DrawCommandList list, Graphics2D graphics2d, Shape shape)
    {
        return list.shapeIntersectsClip(graphics2d, shape);
    }

    static Rectangle boundsOfCorners(DrawCommandList list, int x1, int y1, int x2, int y2)
    {
        return list.rectBounds(x1, y1, x2, y2);
    }

    static 
    {
        // XORs each character of the source string with a key that cycles through five values by
        // position. The interned result is the message that pointBounds and rectBounds show on
        // failure.
        char ac[] = "".toCharArray();
        int k = ac.length;
        int l = 0;
        // XOR each character with a five-value key
        if (k > 0) do
        {
            char c = ac[l];
            char c2;
            switch(l % 5)
            {
            case 0: // '\0'
                c2 = ']';
                break;

            case 1: // '\001'
                c2 = 'R';
                break;

            case 2: // '\002'
                c2 = '\026';
                break;

            case 3: // '\003'
                c2 = '\r';
                break;

            default:
                c2 = '\b';
                break;
            }
            ac[l] = (char)(c ^ c2);
            l++;
        } while(k > l);

        ERROR_MESSAGE = (new String(ac)).intern();
    }
}
