/*
 * Draws a treemap by recursively splitting the node list into two groups of roughly equal total
 * absolute net inflow, and cutting the current rectangle along its longer side in proportion to
 * each group's sum until every node has its own cell. onDraw rebuilds both paints, clears
 * treeMapList and runs drawRects over the whole view; each leaf records its rectangle and is
 * appended to treeMapList. onTouchEvent hit-tests a tap against those recorded rectangles and
 * starts a detail activity, carrying the filter strings and tab indexes stored by setFundType and
 * setTabType. The launch goes through the field set by setContext, so it must be set before a cell
 * is tapped.
 */
package cn.ralrator.live.customview.treemap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrator.live.activity.AlphaTreeMapActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

/**
 * 自定义treeMap view
 */
public class TreeMapView extends View {

	/**
	 * These four strings are only read as extras in the non-stock tap branch.
	 */
	private String fundType;
	private String dayNum;
	private String flowType;
	private String selectNum;
	/**
	 * Prefix for a cell's second text line, which is followed by the formatted net inflow;
	 * replaced by setTitle.
	 */
	private String title = "累计净流入";
	/**
	 * Colour of the 1px stroke drawn around every cell.
	 */
	private int LineColor = Color.parseColor("#191919");
	/**
	 * Tab indexes forwarded unchanged as int extras when a non-stock cell is tapped.
	 */
	private int tabDay;
	private int tabFlow;
	private int tabFund;
	private int tabSelect;

	/**
	 * The name is measured at this size to decide whether a cell gets any label at all.
	 */
	private int minTextSize = Utils.dip2px(4.0f);
	private int width;
	private int height;
	/**
	 * Input nodes in layout order; the order decides where the halves are split.
	 */
	private ArrayList<TreeMapModel> treeMaps = new ArrayList<TreeMapModel>();
	/**
	 * Leaves from the latest draw pass, each with its rectangle set; onTouchEvent hit-tests
	 * against this list.
	 */
	private ArrayList<TreeMapModel> treeMapList = new ArrayList<TreeMapModel>();

	private Paint mPaint;
	private Paint linePaint;
	private Context context;
	private boolean isStock;

	/**
	 * Recursive layout: a single node is painted into rect, and a longer list is split in two and
	 * each half recurses into its share of rect. It relies on mPaint and linePaint already being
	 * set up by onDraw.
	 */
	private void drawRects(ArrayList<TreeMapModel> list, Rect rect, Canvas canvas) {

		int i = 0, n = list.size();

		// An empty list draws nothing and adds nothing to the hit list.
		if (n <= 0) {
			return;
		}

		// ----- 绘制单个
		if (n == 1) {
			// 绘制这个矩形
			TreeMapModel node1 = list.get(0);

			// 绘制
			//记录矩形的坐标
			node1.setRect(rect);
			//设置颜色
			mPaint.setColor(node1.getPaintColor());
			// The node is added before the label checks, so even a cell too small for text can be
			// tapped.
			treeMapList.add(node1);

			canvas.drawRect(rect, mPaint);
			// Fill first, then the border, so the stroke stays visible on top.
			canvas.drawRect(rect, linePaint);

			mPaint.setTextSize(minTextSize);
			// No text is drawn if the name is empty or is wider than the cell even at the 4dp
			// minimum size.
			if (!TextUtils.isEmpty(node1.getName()) && rect.width() > mPaint.measureText(node1.getName())) {
				//绘制文字
				int fontSize20 = Utils.getTextSize(node1.getName(), rect.width()) ;
				mPaint.setColor(Color.WHITE);

				String str1 = node1.getName();
				String str2 = title;
				String str20 = "累计涨幅";
				str2 = str2 + "：" + CowboyMathUtil.numToTreeMap(node1.getNetInflow(), 2);
				// The value lines use fontSize20 minus 6dp, floored at 4dp; this size is only used
				// to test whether they fit.
				mPaint.setTextSize(((fontSize20-Utils.dip2px(6.0f)) <Utils.dip2px(4.0f)) ? Utils.dip2px(4.0f): (fontSize20-Utils.dip2px(6.0f)));
				// If "title：value" doesn't fit the width less 10dp of padding, only the number is
				// kept.
				if (mPaint.measureText(str2) > rect.width() - Utils.dip2px(10.0f)) {
					str2 = CowboyMathUtil.numToTreeMap(node1.getNetInflow(), 2);
				}
				str20 = str20 + "：" + CowboyMathUtil.numToTreeMap(node1.getPxChgRatio(), 2) + "%";
				if (mPaint.measureText(str20) > rect.width() - Utils.dip2px(10.0f)) {
					str20 = CowboyMathUtil.numToTreeMap(node1.getPxChgRatio(), 2) + "%";
				}
				//高度设定能绘制多行
				if (rect.height() > fontSize20 * 3) {
				    String[] sArray = {str1, str2, str20};
                    mPaint.setTextSize( fontSize20);
                    // The text block is centred on the cell, 2dp below its exact middle.
                    Point point = new Point((rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2+Utils.dip2px(2.0f));
                    textCenter(sArray, mPaint, canvas, point, Paint.Align.CENTER, fontSize20);
                }else if (rect.height() > fontSize20 *2) {
				    String[] sArray = {str1, str2};
                    mPaint.setTextSize( fontSize20);
                    Point point = new Point((rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2+Utils.dip2px(2.0f));
                    textCenter(sArray, mPaint, canvas, point, Paint.Align.CENTER, fontSize20);

                } else {
				    String[] sArray = {str1};
				    if (rect.height() < fontSize20) {
                        // The step is 1dp. The loop stops once the font fits the height; if it
                        // ends below 4dp, the size becomes 0.
                        do {
                            fontSize20 = fontSize20 - Utils.dip2px(1f);
                        } while (rect.height() < fontSize20);
                        if (fontSize20 < Utils.dip2px(4.0f)) {
                            fontSize20 = 0;
                        }
                    }
					mPaint.setTextSize( fontSize20);
					Point point = new Point((rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2+Utils.dip2px(2.0f));
					textCenter(sArray, mPaint, canvas, point, Paint.Align.CENTER, fontSize20);
				}
			}

		} else {

			// ----- 计算并生成 list1 的底部和 list2 的顶部
			double sumValue = 0.0d;
			// Absolute values are summed, so outflows weigh by their size just like inflows.
			for (i = 0; i < n; i++) {
				sumValue += Math.abs(list.get(i).getNetInflow());
			}
			// If every value is zero, this sublist draws nothing and none of its nodes can be
			// tapped.
			if (sumValue == 0) return;

			// 总和的一半
			double meanSumValue = sumValue / 2.0d;

			// 将数据按权重大致切割为1:1
			ArrayList<TreeMapModel> activeList = new ArrayList<TreeMapModel>();
			ArrayList<TreeMapModel> secondList = new ArrayList<TreeMapModel>();
			double sumValue1 = 0.0d;
			for (i = 0; i < n; i++) {
				// The node that crosses the midpoint goes into the first half, so activeList
				// always holds at least one node. The last node always goes into the second
				// half, so secondList is never empty.
				if (i < n - 1 && sumValue1 < meanSumValue) {
					sumValue1 += Math.abs(list.get(i).getNetInflow());
					activeList.add(list.get(i));
				} else {
					secondList.add(list.get(i));
				}
			}

			// 计算大小
			int activeNodeSum1 = activeList.size();
			sumValue1 = 0.0d;
			for (i = 0; i < activeNodeSum1; i++) {
				TreeMapModel node1 = activeList.get(i);
				sumValue1 += Math.abs(node1.getNetInflow());
			}

			int secondNodeSum2 = secondList.size();
			double sumValue2 = 0.0d;
			for (i = 0; i < secondNodeSum2; i++) {
				TreeMapModel node2 = secondList.get(i);
				sumValue2 += Math.abs(node2.getNetInflow());
			}

			Rect activeRect = null;
			Rect secondRect = null;

			// This holds the first group's share of the total, even though it is named for the
			// second group.
			double secondNodeRate = 0.5d;
			// 总和为0时使用默认比例 0.5
			if (sumValue1 + sumValue2 > 0) {
				// Example: abs values 5, 3, 2 give a total of 10 and a midpoint of 5; node 5 goes
				// first, and 3 and 2 go second, so the rate is 5/10 = 0.5.
				secondNodeRate = sumValue1 / (sumValue1 + sumValue2);
			}

			// The cut runs across the longer side, and a square cell is cut into top and bottom
			// parts.
			Boolean horizontalRoom = rect.width() > rect.height();
			if (horizontalRoom) {
				// Both child rectangles share the edge at left + width, so the two halves tile
				// rect with no gap.
				int width = CowboyMathUtil.upInt(rect.width() * secondNodeRate);
				activeRect = new Rect(rect.left, rect.top, rect.left + width, rect.bottom);
				secondRect = new Rect(rect.left + width, rect.top, rect.right, rect.bottom);
			} else {
				int height = CowboyMathUtil.upInt(rect.height() * secondNodeRate);
				activeRect = new Rect(rect.left, rect.top, rect.right, rect.top + height);
				secondRect = new Rect(rect.left, rect.top + height, rect.right, rect.bottom);
			}

			// ----- 绘制区域
			if (activeList.size() > 0) {
				drawRects(activeList, activeRect, canvas);
			}
			if (secondList.size() > 0) {
				drawRects(secondList, secondRect, canvas);
			}
		}
	}

	public TreeMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TreeMapView(Context context) {
		this(context, null);
	}

	public TreeMapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The paints are created on every draw, before drawRects, which reads both of them.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2);
		mPaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(1);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(LineColor);

		width = getWidth();
		height = getHeight();
		Rect rect = new Rect(0, 0, width, height);

		// The list is cleared so that hit areas match only this pass.
		treeMapList.clear();
		drawRects(treeMaps, rect, canvas);

	}


	public void setStock(boolean stock) {
		isStock = stock;
	}

	public void setTreeMaps(ArrayList<TreeMapModel> treeMaps) {
		// The list reference is stored as given, and invalidate() schedules a redraw with the new
		// nodes.
		this.treeMaps = treeMaps;
		treeMapSize = treeMaps.size();
		invalidate();
	}

	int treeMapSize;
	private float DownX;
	private float DownY;
	private float moveX;
	private float moveY;
	private long currentMS;

	/**
	 * Every event is consumed. A tap is decided on ACTION_UP from how long the gesture took and
	 * how far it moved.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				DownX = event.getX();
				DownY = event.getY();
				moveX = 0;
				moveY = 0;
				currentMS = System.currentTimeMillis();

				break;
			case MotionEvent.ACTION_MOVE:
				// These add up the distance moved along each axis, in pixels, step by step between
				// events.
				moveX += Math.abs(event.getX() - DownX);
				moveY += Math.abs(event.getY() - DownY);
				DownX = event.getX();
				DownY = event.getY();
				break;
			case MotionEvent.ACTION_UP:

				// A move over 20px is ignored only if the gesture took more than 200 ms; for
				// example, a 150 ms swipe of 100px still counts as a tap.
				if (System.currentTimeMillis() - currentMS > 200) {

					if (moveX > 20 || moveY > 20) {
						return true;
					}
				}

				// The first cell in draw order that contains the up point is opened.
				for (int i = 0, size = treeMapList.size(); i < size; i++) {

					if (treeMapList.get(i).getRect().contains(x, y)) {
						//跳转到详情页
						if (isStock) {
							Intent intent = new Intent();
							intent.setClass(getContext(), StockInfoActivity.class);
							// Stock cells pass their code and name to the stock detail screen.
							intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, treeMapList.get(i).getCode());
							intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, treeMapList.get(i).getName());
							context.startActivity(intent);
							return true;
						} else {
							Intent intent = new Intent();
							intent.setClass(getContext(), AlphaTreeMapActivity.class);
							// Other cells pass their code as industryId, their name as title, and
							// all the stored filters and tab indexes.
							intent.putExtra("isStock", true);
							intent.putExtra("industryId", treeMapList.get(i).getCode());
							intent.putExtra("title", treeMapList.get(i).getName());
							intent.putExtra("fundType", fundType);
							intent.putExtra("dayNum", dayNum);
							intent.putExtra("flowType", flowType);
							intent.putExtra("selectNum", selectNum);
							intent.putExtra("tabDay", tabDay);
							intent.putExtra("tabFlow", tabFlow);
							intent.putExtra("tabFund", tabFund);
							intent.putExtra("tabSelect", tabSelect);
							context.startActivity(intent);
							return true;
						}
					}
				}

				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 在画布文字居中
	 */
	private void textCenter(String[] Str, Paint paint, Canvas canvas, Point point, Paint.Align align, int textSize) {
		//set text size
		int textSizes =( (textSize-Utils.dip2px(6.0f)) >Utils.dip2px(4.0f))?(textSize-Utils.dip2px(6.0f)):Utils.dip2px(4.0f);
		// This reduced size (textSize minus 6dp, floored at 4dp) only supplies the font metrics
		// used for line spacing.
		paint.setTextSize(textSizes);
		//re-set Align

		paint.setTextAlign(align);
		//get the FrontMetrics
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();

		float TopY = fontMetrics.top;
		float BottomY = fontMetrics.bottom;
		float AscentY = fontMetrics.ascent;
		float DescentY = fontMetrics.descent;

		int strSize = Str.length;//the amount of Str' s line

		// DiffTB is one line's full height from top to bottom, and Offset puts the whole block's
		// baselines around point.y.
		float DiffTB = -TopY + BottomY;//single line vertical range
		float SumTB = DiffTB * (strSize - 1);//all lines vertical range

		//getOffset
		float Offset = ((-AscentY + DescentY) + SumTB) / 2 - BottomY;
		//write the Str
		for (int i = 0; i < strSize; i++) {
			// The last line sits at Offset and each earlier line one line height above; with 3
			// lines and DiffTB 20 the offsets are Offset-40, Offset-20 and Offset.
			float iOffset = Offset - DiffTB * (strSize - i - 1);
			if(i==0){
				// The first line, the name, is drawn at the full size.
				paint.setTextSize(textSize);
				canvas.drawText(Str[i] + "", point.x, point.y + iOffset, paint);
			}else{
				// Later lines use textSize minus 6dp with textSize floored at 10dp, so they are
				// never below 4dp.
				if(textSize<Utils.dip2px(10.0f)){
					textSize=Utils.dip2px(10.0f);
				}
				paint.setTextSize(textSize-Utils.dip2px(6.0f));
				canvas.drawText(Str[i] + "", point.x, point.y + iOffset, paint);
			}

		}

	}

	/**
	 * Takes effect on the next draw, because nothing here calls invalidate.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * These are stored only to be forwarded as extras, and nothing is redrawn.
	 */
	public void setFundType(String fundType, String dayNum, String flowType, String selectNum) {
		this.fundType = fundType;
		this.dayNum = dayNum;
		this.flowType = flowType;
		this.selectNum = selectNum;
	}
	public void setTabType(int tabDay, int tabFlow, int tabFund, int tabSelect) {
		this.tabDay = tabDay;
		this.tabFlow = tabFlow;
		this.tabFund = tabFund;
		this.tabSelect = tabSelect;
	}
}
