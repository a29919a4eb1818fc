/*
 * ImageView base for the custom controls: it declares no-op SetData, SetCommand, SetProgress and
 * message hooks plus a listener interface, so callers can hold any control as Image_Base and
 * subclasses override only the overloads they use.
 */
package com.selnonor.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Image_Base extends ImageView
{

    public Image_Base(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void SetData(String s)
    {
    }

    public void SetData(float f)
    {
    }

    public void SetData(int l)
    {
    }

    public void SetData(boolean b)
    {
    }

    public void SetData(int l, String s)
    {

    }

    public void SetData(int l, boolean b)
    {

    }

    public float SetData(byte[] b)
    {
        // The defaults return 0 here and null from getBackgrounds, so callers must handle those
        // when a subclass does not override them.
        return 0.0f;
    }

    public void SetCommand(byte[] b)
    {

    }

    public Bitmap[] getBackgrounds()
    {
        return null;
    }

    public void SetProgress(int l, int i)
    {
    }

    /**
     * GONE also frees the view's layout space rather than only hiding it.
     */
    protected void SetDisplay(boolean b)
    {
        if (b)
            setVisibility(View.VISIBLE);
        else
            setVisibility(View.GONE);
    }

    public void MakeAndSendMessage(int id, byte commad, byte[] data)
    {
    }

    public interface ImageViewListener
    {
        void MakeAndSendMessage(int ID, byte COMMAND, byte[] data);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
