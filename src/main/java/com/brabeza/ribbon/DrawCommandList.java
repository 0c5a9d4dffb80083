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

    public boolean clipEnabled = false;
	private static final String ERROR_MESSAGE;

    public DrawCommandList()
    {
    }

    private boolean rectIntersectsClip(Graphics2D graphics2d, Rectangle rectangle)
    {
        if(!clipEnabled)
            return true;
        if(rectangle == null)
            return true;
        Shape shape = null;
        if(graphics2d.getClip() instanceof Rectangle)
            return rectangle.intersects((Rectangle)graphics2d.getClip());
        else
            return true;
    }

    private boolean shapeIntersectsClip(Graphics2D graphics2d, Shape shape)
    {
        if(!clipEnabled)
            return true;
        Shape shape1 = null;
        if(graphics2d.getClip() instanceof Rectangle)
            return shape.intersects((Rectangle)graphics2d.getClip());
        else
            return true;
    }

    private Rectangle pointBounds(int ai[], int ai1[], int i)
    {
        int j = 0x7fffffff;
        int k = 0x80000000;
        int l = 0x7fffffff;
        int i1 = 0x80000000;
        int j1 = 0;
        do
        {
            if(j1 >= i)
                break;
            int k1 = ai[j1];
            int i2 = ai1[j1];
            if(k1 < j)
                j = k1;
            if(k1 > k)
                k = k1;
            if(i2 < l)
                l = i2;
            if(i2 > i1)
                i1 = i2;
            j1++;
        } while(!Preferences.altMode);
        try
        {
            return new Rectangle(j, l, k - j, i1 - l);
        }
        catch(Exception exception)
        {
            Dialogs.showError(ERROR_MESSAGE);
        }
        return null;
    }

    private Rectangle rectBounds(int i, int j, int k, int l)
    {
        int i1 = Math.min(i, k) - 1;
        int j1 = Math.max(i, k) + 1;
        int k1 = Math.min(j, l) - 1;
        int l1 = Math.max(j, l) + 1;
        try
        {
            return new Rectangle(i1, k1, j1 - i1, l1 - k1);
        }
        catch(Exception exception)
        {
            Dialogs.showError(ERROR_MESSAGE);
        }
        return null;
    }
	
	public void addImage(boolean flag, Image image, float f, float f1, ImageObserver imageobserver)
	    {
	        DrawCommandImage drawcommandimage = new DrawCommandImage(this, image, f, f1, imageobserver);
	        if(flag)
	        {
	            addFirst(drawcommandimage);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandimage);
	    }

	public void addTextX(boolean flag, String s, double d, double d1, double d2, Font font, Double double1, Double double2)
	    {
	        DrawCommandTextX drawcommandtextx = new DrawCommandTextX(this, s, d, d1, d2, font, double1, double2);
	        if(flag)
	        {
	            addFirst(drawcommandtextx);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandtextx);
	    }

	public void addSetColour(boolean flag, Color color)
	    {
	        DrawCommandSetColour drawcommandsetcolour = new DrawCommandSetColour(this, color);
	        if(flag)
	        {
	            addFirst(drawcommandsetcolour);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandsetcolour);
	    }

	public void addSetFont(boolean flag, Font font)
	    {
	        DrawCommandSetFont drawcommandsetfont = new DrawCommandSetFont(this, font);
	        if(flag)
	        {
	            addFirst(drawcommandsetfont);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandsetfont);
	    }

	public void addPolygon(boolean flag, int ai[], int ai1[], int i)
	    {
	        DrawCommandPolygon drawcommandpolygon = new DrawCommandPolygon(this, ai, ai1, i);
	        if(flag)
	        {
	            addFirst(drawcommandpolygon);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandpolygon);
	    }

	public void addPolyline(boolean flag, int ai[], int ai1[], int i)
	    {
	        DrawCommandPolyline drawcommandpolyline = new DrawCommandPolyline(this, ai, ai1, i);
	        if(flag)
	        {
	            addFirst(drawcommandpolyline);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandpolyline);
	    }

	public void addFillRect(boolean flag, float f, float f1, float f2, float f3)
	    {
	        DrawCommandFillRect drawcommandfillrect = new DrawCommandFillRect(this, f, f1, f2, f3);
	        if(flag)
	        {
	            addFirst(drawcommandfillrect);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandfillrect);
	    }

	public void addFillOval(boolean flag, float f, float f1, float f2)
	    {
	        DrawCommandFillOval drawcommandfilloval = new DrawCommandFillOval(this, f, f1, f2);
	        if(flag)
	        {
	            addFirst(drawcommandfilloval);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandfilloval);
	    }

	public void addDrawRect(boolean flag, float f, float f1, float f2, float f3)
	    {
	        DrawCommandDrawRect drawcommanddrawrect = new DrawCommandDrawRect(this, f, f1, f2, f3);
	        if(flag)
	        {
	            addFirst(drawcommanddrawrect);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommanddrawrect);
	    }

	public void addDrawArc(boolean flag, float f, float f1, float f2, float f3, float f4, float f5)
	    {
	        DrawCommandDrawArc drawcommanddrawarc = new DrawCommandDrawArc(this, f, f1, f2, f3, f4, f5);
	        if(flag)
	        {
	            addFirst(drawcommanddrawarc);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommanddrawarc);
	    }

	public void addFillArc(boolean flag, float f, float f1, float f2, float f3, float f4, float f5)
	    {
	        DrawCommandFillArc drawcommandfillarc = new DrawCommandFillArc(this, f, f1, f2, f3, f4, f5);
	        if(flag)
	        {
	            addFirst(drawcommandfillarc);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandfillarc);
	    }

	public void addString(boolean flag, String s, float f, float f1)
	    {
	        DrawCommandString drawcommandstring = new DrawCommandString(this, s, f, f1);
	        if(flag)
	        {
	            addFirst(drawcommandstring);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandstring);
	    }
	
	public void addStringWithShape(boolean flag, String s, float f, float f1, Shape shape)
	    {
	        DrawCommandString drawcommandstring = new DrawCommandString(this, s, f, f1, shape);
	        if(flag)
	        {
	            addFirst(drawcommandstring);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandstring);
	    }

	public void addStringCentred(boolean flag, String s, float f, float f1)
	    {
	        DrawCommandStringCentred drawcommandstringcentred = new DrawCommandStringCentred(this, s, f, f1);
	        if(flag)
	        {
	            addFirst(drawcommandstringcentred);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandstringcentred);
	    }

	public void addClearRect(boolean flag, float f, float f1, float f2, float f3)
	    {
	        DrawCommandClearRect drawcommandclearrect = new DrawCommandClearRect(this, f, f1, f2, f3);
	        if(flag)
	        {
	            addFirst(drawcommandclearrect);
	            if(!Preferences.altMode)
	                return;
	        }
	        addLast(drawcommandclearrect);
	    }

	public synchronized void drawAll(Graphics2D g2)
    {
        boolean singleStep = Preferences.altMode;
        if(isEmpty())
            return;
        Iterator iterator = iterator();
        int i = size();
        int j = 0;
        do
        {
            if(j >= i)
                break;
            DrawCommand drawcommand = (DrawCommand)iterator.next();
            drawcommand.draw(g2);
            j++;
        } while(!singleStep);
    }

    static boolean isRectVisible(DrawCommandList list, Graphics2D graphics2d, Rectangle rectangle)
    {
        return list.rectIntersectsClip(graphics2d, rectangle);
    }

    static Rectangle boundsOfPoints(DrawCommandList list, int ai[], int ai1[], int i)
    {
        return list.pointBounds(ai, ai1, i);
    }

    static boolean isShapeVisible(DrawCommandList list, Graphics2D graphics2d, Shape shape)
    {
        return list.shapeIntersectsClip(graphics2d, shape);
    }

    static Rectangle boundsOfCorners(DrawCommandList list, int i, int j, int k, int l)
    {
        return list.rectBounds(i, j, k, l);
    }

    static 
    {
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
