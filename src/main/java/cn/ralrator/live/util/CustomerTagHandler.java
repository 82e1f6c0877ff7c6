/*
 * An Html.TagHandler that colors the text inside dt elements red and adds a line break after it,
 * for use with Html.fromHtml, plus static helpers for collection emptiness and sp-to-pixel
 * conversion. Html.fromHtml calls handleTag for tags it does not handle itself, passing true at
 * the opening tag and false at the closing one; every such tag name is logged. At an opening dt
 * the current output length is pushed onto a stack. The matching close pops that position to span
 * the text added since, so each nested pair gets its own range.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Stack;

import org.xml.sax.XMLReader;

public class CustomerTagHandler implements Html.TagHandler
{
    private final String TAG_DT = "dt";
    private final String TAG_DD = "dd";

    /**
     * Created lazily and holds Editable offsets, one per open element, which the matching close
     * pops in LIFO order.
     */
    private Stack<Integer> startIndex;

    @Override
    public void handleTag(boolean bFlag, String s, Editable editable, XMLReader xmlReader)
    {
        Log.e("TAG","handleTag:" + s);
        if(bFlag)
            handlerStartTAG(s,editable,xmlReader);
        else
            handlerEndTAG(s,editable);
    }

    private void handlerStartTAG(String s,Editable editable,XMLReader xmlReader)
    {
        if(s.equalsIgnoreCase(TAG_DT))
            handlerStartDT(editable);
    }

    private void handlerEndTAG(String s,Editable editable)
    {
        if(s.equalsIgnoreCase(TAG_DT))
            handlerEndDT(editable);
    }

    private void handlerStartDT(Editable editable)
    {
        if(startIndex == null)
            startIndex = new Stack<>();
        startIndex.push(editable.length());
    }

    private void handlerEndDT(Editable editable)
    {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at the span's end, including the
        // newline appended next, out of the red span.
        editable.setSpan(new ForegroundColorSpan(Color.RED),startIndex.pop(),editable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.append("\n");
    }

    private void handlerStartDD(Editable editable,XMLReader xmlReader)
    {
        if(startIndex == null)
            startIndex = new Stack<>();
        startIndex.push(editable.length());
    }

    private void handlerEndDD(Editable editable)
    {
        editable.setSpan(new ForegroundColorSpan(Color.BLACK),startIndex.pop(),editable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Reads an attribute of the current element via reflection on the parser's internals
    private String getProperty(XMLReader xmlReader, String key)
    {
        try
        {
            // Reads private fields of the parser: the element being opened, its attribute list,
            // and that list's backing array. A missing field or a changed type lands in the catch
            // and yields null.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; ++i)
            {
                // The backing array holds five strings per attribute (URI, local name, qualified
                // name, type, value). Index i*5+1 is the name compared with key, and i*5+4 is its
                // value.
                if (key.equals(data[i * 5 + 1]))
                {
                    return data[i * 5 + 4];
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        return null;
    }

    public static boolean isEmpty(Collection coll) {
        return coll == null || coll.isEmpty();
    }

    public static int sp2px(Context context, float spValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15sp at a
        // scaled density of 1.5 gives 22.5, then 23.0, then 23.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue, context.getResources().getDisplayMetrics())+0.5f);
    }
}
