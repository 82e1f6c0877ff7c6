/*
 * Feeds a two-way scrolling panel laid out as a grid: row 0 holds the column headers, column 0
 * holds the stock rows, and the body cells sit where the two meet. getRowCount and getColumnCount
 * each add one to the size of stocks and indexs, getItemViewType picks a cell kind from its row
 * and column, and onBindViewHolder sends each kind to its own setter. Body cells come from
 * datas[row - 1][column - 1]. Binding stores 0-based indexes as view tags, which onClick reads
 * back and passes to mOnPanelItemClickListener. clickSelectStockIndexItem changes the header sort
 * state, and that state only shows once the header cells are bound again.
 */
package cn.ralrator.live.quotes.selectStocks

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.quotes.selectStocks.model.SelectStockData
import cn.ralrator.live.quotes.selectStocks.model.SelectStockTitle
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.Utils

import com.kelin.scrollablepanel.library.PanelAdapter

class SelectStockScrollableAdapter(private val mContext: Context, private val mWidthTitle: Int, private val mWidthData: Int) : PanelAdapter(), View.OnClickListener {

	/**
	 * Marker for "no column sorted". Otherwise mIndexOrder holds a panel column, meaning the
	 * indexs position plus one.
	 */
	val INDEX_ORDER_DEFAULT = -1


	/**
	 * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
	 * onBindViewHolder.
	 */
	private var TYPE_TITLE = 0
	private val TYPE_STOCK = 1
	private val TYPE_INDEX = 2
	private val TYPE_DATA = 3

	//标题
	var mTitle = "股票名称"
	//当前选中指标的位置
	var mIndexOrder = INDEX_ORDER_DEFAULT
	//当前选中指标的排序方式
	var mOrderWay = "0"

	/**
	 * Drawables are loaded once when the adapter is built and shared by every holder. A stock with
	 * a warning shows drawableAlert to the right of its name.
	 */
	private val drawableAlert = ContextCompat.getDrawable(mContext, R.mipmap.stock_warning_alert)
	//默认
	private val dOrderDefault = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_default)
	//上涨
	private val dOrderRaise = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_up)
	//下跌
	private val dOrderFall = ContextCompat.getDrawable(mContext, R.mipmap.stock_sort_down)

	//上涨
	private val mColorRed = Color.parseColor("#f33131")
	//下跌
	private val mColorGreen = Color.parseColor("#36b34a")
	private val mColorBlack = Color.parseColor("#535353")
	/**
	 * Fallback text color for data cells of sortType 3, 4, 5, 6 and 10.
	 */
	private val mColorNormal = Color.parseColor("#666666")
	//建议买入颜色
	private val mColorBandKingBuy: Int = ContextCompat.getColor(mContext, R.color.signalBuy)
	//建议卖出颜色
	private val mColorBandKingSell: Int = ContextCompat.getColor(mContext, R.color.signalSell)
	//建议观望颜色
	private val mColorBandKingWatch: Int = ContextCompat.getColor(mContext, R.color.signalWatch)

	/**
	 * Column headers. Their sortDrawable values are changed in place by clickSelectStockIndexItem.
	 */
	var indexs: List<SelectStockTitle> = emptyList()
	var stocks: List<SelectStockData> = emptyList()
	/**
	 * Body values indexed [stock][column]. There must be at least stocks.size rows, each with at
	 * least indexs.size entries, or binding a body cell throws IndexOutOfBoundsException.
	 */
	var datas: List<List<SelectStockData>> = emptyList()


	/**
	 * While this is null, clicks are ignored.
	 */
	var mOnPanelItemClickListener: OnPanelItemClickListener? = null


	/**
	 * The extra row is the header row, so 20 stocks give 21 rows.
	 */
	override fun getRowCount() = stocks.size + 1

	override fun getColumnCount() = indexs.size + 1

	/**
	 * For example, (0,0) is the title, (3,0) is a stock, (0,2) is an index header and (3,2) is a
	 * data cell.
	 */
	override fun getItemViewType(row: Int, column: Int): Int = when {
		row == 0 && column == 0 -> TYPE_TITLE
		column == 0 -> TYPE_STOCK
		row == 0 -> TYPE_INDEX
		else -> TYPE_DATA
	}

	/**
	 * Every holder registers this adapter as the click listener on its root container. Cells in
	 * column 0 get mWidthTitle and all other cells get mWidthData.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			TYPE_TITLE -> {
				val titleView = LayoutInflater.from(parent.context).inflate(R.layout.select_stock_item_title, parent, false)
				val holder = TitleViewHolder(titleView, mWidthTitle)
				holder.flTitle.setOnClickListener(this)
				return holder
			}
			TYPE_STOCK -> {
				val stockView = LayoutInflater.from(parent.context).inflate(R.layout.select_stock_item_stock, parent, false)
				val holder = StockViewHolder(stockView, mWidthTitle)
				holder.clStock.setOnClickListener(this)
				return holder
			}
			TYPE_INDEX -> {
				val indexView = LayoutInflater.from(parent.context).inflate(R.layout.select_stock_item_index, parent, false)
				val holder = IndexViewHolder(indexView, mWidthData)
				holder.flIndex.setOnClickListener(this)
				return holder
			}
			else -> {
				val dataView = LayoutInflater.from(parent.context).inflate(R.layout.select_stock_item_data, parent, false)
				val holder = DataViewHolder(dataView, mWidthData)
				holder.flData.setOnClickListener(this)
				return holder
			}
		}
	}

	/**
	 * The cell kind is worked out again from row and column, so the holder's cast matches what
	 * onCreateViewHolder built for that same position.
	 */
	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, row: Int, column: Int) {
		val type = getItemViewType(row, column)
		when (type) {
			TYPE_TITLE -> (viewHolder as TitleViewHolder).tvTitle.text = mTitle
			TYPE_STOCK -> setStockToView(row, viewHolder as StockViewHolder)
			TYPE_INDEX -> setIndexToView(column, viewHolder as IndexViewHolder)
			TYPE_DATA -> setDataToView(row, column, viewHolder as DataViewHolder)
		}
	}


	/**
	 * Index and stock cells carry one Int tag. Data cells carry two keyed tags. All of them are
	 * 0-based list positions that were set during binding.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.flTitleSelectStockItem -> mOnPanelItemClickListener?.onPanelTitleClick()
			R.id.flIndexSelectStockItem -> mOnPanelItemClickListener?.onPanelIndexClick(v.tag as Int)
			R.id.clStockSelectStockItem -> mOnPanelItemClickListener?.onPanelStockClick(v.tag as Int)
			R.id.rlDataSelectStockItem -> mOnPanelItemClickListener?.onPanelDataClick(v.getTag(R.string.selectStockTagRow) as Int, v.getTag(R.string.selectStockTagColumn) as Int)
		}

	}


	private class TitleViewHolder internal constructor(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {

		val flTitle: FrameLayout = itemView.findViewById(R.id.flTitleSelectStockItem)

		val tvTitle: TextView = itemView.findViewById(R.id.tvTitleSelectStockItem)

		/**
		 * Inflating with a parent and attachToRoot false gives the view layout params from that
		 * parent, so the width can be set here before the view is attached.
		 */
		init {
			val params = itemView.layoutParams
			params.width = itemWidth
		}
	}


	private class StockViewHolder internal constructor(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {

		val clStock: ConstraintLayout = itemView.findViewById(R.id.clStockSelectStockItem) as ConstraintLayout

		val tvStockName: TextView = itemView.findViewById(R.id.tvStockNameSelectStockItem) as TextView

		val tvStockCode: TextView = itemView.findViewById(R.id.tvStockCodeSelectStockItem) as TextView

		val tvMarkOne: TextView = itemView.findViewById(R.id.tvMarkOneSelectStockItem) as TextView

		val tvMarkTwo: TextView = itemView.findViewById(R.id.tvMarkTwoSelectStockItem) as TextView

		val tvMarkThree: TextView = itemView.findViewById(R.id.tvMarkThreeSelectStockItem) as TextView

		val tvMarkFour: TextView = itemView.findViewById(R.id.tvMarkFourSelectStockItem) as TextView

		init {
			val params = itemView.layoutParams
			params.width = itemWidth
		}

	}

	private class IndexViewHolder internal constructor(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {

		val flIndex: FrameLayout = itemView.findViewById(R.id.flIndexSelectStockItem) as FrameLayout

		val tvIndex: TextView = itemView.findViewById(R.id.tvIndexSelectStockItem) as TextView

		init {
			val params = itemView.layoutParams
			params.width = itemWidth
		}
	}

	private class DataViewHolder internal constructor(itemView: View, itemWidth: Int) : RecyclerView.ViewHolder(itemView) {

		val flData: ConstraintLayout = itemView.findViewById<View>(R.id.rlDataSelectStockItem) as ConstraintLayout

		val tvArrow: TextView = itemView.findViewById(R.id.tvArrowSelectStockItem) as TextView

		val tvData: TextView = itemView.findViewById(R.id.tvDateSelectStockItem) as TextView

		init {
			val params = itemView.layoutParams
			params.width = itemWidth
		}
	}

	private fun setStockToView(position: Int, viewHolder: StockViewHolder) {
		// Row 0 is the header row and has no stock, so rows map to stocks[row - 1].
		if (position > 0) {
			val stock = stocks[position - 1]
			viewHolder.clStock.tag = position - 1
			viewHolder.tvStockName.text = stock.stockName
			// The "zs" prefix is removed for display. A null code leaves the text null.
			viewHolder.tvStockCode.text = stock.stockCode?.replace("zs", "")
			// The drawable is cleared when no warning is set, so a recycled view does not keep the
			// icon from an earlier stock.
			viewHolder.tvStockName.setCompoundDrawablesWithIntrinsicBounds(null, null, if (stock.isSetStockWarning) drawableAlert else null, null)
			val icons = stock.icons
			if (icons != null && icons.isNotEmpty()) {
				// Four or more icons show all four views, and texts past the fourth are dropped.
				when (icons.size) {
					1 -> {
						viewHolder.tvMarkOne.visibility = View.VISIBLE
						viewHolder.tvMarkTwo.visibility = View.INVISIBLE
						viewHolder.tvMarkThree.visibility = View.INVISIBLE
						viewHolder.tvMarkFour.visibility = View.INVISIBLE
					}
					2 -> {
						viewHolder.tvMarkOne.visibility = View.VISIBLE
						viewHolder.tvMarkTwo.visibility = View.VISIBLE
						viewHolder.tvMarkThree.visibility = View.INVISIBLE
						viewHolder.tvMarkFour.visibility = View.INVISIBLE
					}
					3 -> {
						viewHolder.tvMarkOne.visibility = View.VISIBLE
						viewHolder.tvMarkTwo.visibility = View.VISIBLE
						viewHolder.tvMarkThree.visibility = View.VISIBLE
						viewHolder.tvMarkFour.visibility = View.INVISIBLE
					}
					else -> {
						viewHolder.tvMarkOne.visibility = View.VISIBLE
						viewHolder.tvMarkTwo.visibility = View.VISIBLE
						viewHolder.tvMarkThree.visibility = View.VISIBLE
						viewHolder.tvMarkFour.visibility = View.VISIBLE
					}
				}
				// Only the first four texts are written. Marks hidden for a shorter list keep
				// their old text but stay INVISIBLE.
				icons.forEachIndexed { index, s ->
					when (index) {
						0 -> viewHolder.tvMarkOne.text = s
						1 -> viewHolder.tvMarkTwo.text = s
						2 -> viewHolder.tvMarkThree.text = s
						3 -> viewHolder.tvMarkFour.text = s
					}
				}
			} else {
				// INVISIBLE keeps each mark's space in the layout, unlike GONE.
				viewHolder.tvMarkOne.visibility = View.INVISIBLE
				viewHolder.tvMarkTwo.visibility = View.INVISIBLE
				viewHolder.tvMarkThree.visibility = View.INVISIBLE
				viewHolder.tvMarkFour.visibility = View.INVISIBLE
			}
		}
	}

	private fun setIndexToView(position: Int, viewHolder: IndexViewHolder) {
		if (position > 0) {
			val index = indexs[position - 1]
			viewHolder.flIndex.tag = position - 1
			viewHolder.tvIndex.text = index.text
			// Matches the cycle in clickSelectStockIndexItem: "0" is the default icon, "1" the
			// falling icon and "2" the rising icon. Null or any other value falls back to the
			// default.
			val dSort: Drawable? = when (index.sortDrawable) {
				"0" -> dOrderDefault
				"1" -> dOrderFall
				"2" -> dOrderRaise
				else -> dOrderDefault
			}
			viewHolder.tvIndex.setCompoundDrawablesWithIntrinsicBounds(null, null, dSort, null)
		}
	}

	private fun setDataToView(row: Int, column: Int, viewHolder: DataViewHolder) {
		if (row > 0 && column > 0) {
			//初始化
			viewHolder.tvData.typeface = Typeface.DEFAULT
			viewHolder.tvData.textSize = 14F
			viewHolder.tvArrow.visibility = View.GONE

			viewHolder.flData.setTag(R.string.selectStockTagRow, row - 1)
			viewHolder.flData.setTag(R.string.selectStockTagColumn, column - 1)
			val data = datas[row - 1][column - 1]

			// sortType chooses the format. There is no else branch, so any other value gets only
			// the reset above and keeps its previous text and color.
			when (data.sortType) {
				"1" -> {
					viewHolder.tvData.setTextColor(Color.parseColor("#333333"))
					viewHolder.tvData.typeface = Typeface.DEFAULT_BOLD
					viewHolder.tvData.textSize = 18F
					viewHolder.tvData.text = CowboyMathUtil.formatNum2String2Precision(data.value)
					viewHolder.tvData.setTextColor(data.stockColor)
				}
				"2" -> {
					viewHolder.tvData.typeface = Typeface.DEFAULT_BOLD
					viewHolder.tvData.textSize = 18F
					viewHolder.tvData.setTextColor(data.stockColor)
					// While trading status is OK the value shows as a percentage. Otherwise the
					// status description is shown.
					viewHolder.tvData.text = (if(StockUtils.isStockStatusOk(data.tradingStatus)) Utils.formatDoubleDigitPercent(data.value) else StockUtils.getStockStatusDescription(data.tradingStatus))
				}
				"3" -> {
					viewHolder.tvData.setTextColor(mColorNormal)
					viewHolder.tvData.text = data.message
				}
				"4" -> {
					viewHolder.tvData.text = data.message
					var tvColor = mColorNormal
					// "--" and messages longer than two characters use the normal color. A one- or
					// two-character message uses positionLineDataColor.
					if (data.message != "--") {
						tvColor = if (data.message!!.length > 2) mColorNormal else data.positionLineDataColor
					}
					viewHolder.tvData.setTextColor(tvColor)
				}
				"5" -> {
					// A null or blank color string falls back to mColorNormal. Any other string
					// goes through Color.parseColor.
					viewHolder.tvData.setTextColor(data.color?.run {
						if (this.isBlank()) mColorNormal else Color.parseColor(this)
					} ?: mColorNormal)
					viewHolder.tvData.text = data.message
					// The arrow shows only when value is empty and the message is not "--".
					viewHolder.tvArrow.visibility = if (data.message == "--" || !data.value.isNullOrBlank()) View.GONE else View.VISIBLE
				}
				"6" -> {
					var showXText = false
					if (!data.value.isNullOrBlank()) {
						// Buckets are inclusive at the top. For example, 20 is Low, 35 is MidLo,
						// 60 is Medium and 80.5 is High. The format string gets the raw value
						// text, not the parsed double.
						val value = data.value!!.toDouble()
						viewHolder.tvData.setTextColor(Utils.getBaseColor(mContext, data.value))
						viewHolder.tvData.text = when {
							value <= 20 -> String.format(mContext.getString(R.string.stockAnalysisLowX), data.value)
							value <= 40 -> String.format(mContext.getString(R.string.stockAnalysisMidLoX), data.value)
							value <= 60 -> String.format(mContext.getString(R.string.stockAnalysisMediumX), data.value)
							value <= 80 -> String.format(mContext.getString(R.string.stockAnalysisMediumHighX), data.value)
							else -> String.format(mContext.getString(R.string.stockAnalysisHighX), data.value)
						}
						showXText = true
					} else {
						viewHolder.tvData.setTextColor(mColorNormal)
						viewHolder.tvData.text = data.message
					}
					// The arrow shows only in the message branch, and never when the message is
					// "--".
					viewHolder.tvArrow.visibility = when {
						!showXText -> {
							if (data.message == "--") View.GONE else View.VISIBLE
						}
						else -> View.GONE
					}
				}
				"7" -> {
					viewHolder.tvData.setTypeface(Typeface.DEFAULT_BOLD)
					viewHolder.tvData.setTextSize(18F)
					viewHolder.tvData.setTextColor(data.stockColor)
					viewHolder.tvData.text = if(StockUtils.isStockStatusOk(data.tradingStatus)) Utils.formatDoubleDigit(data.value) else "--"
				}
				"8" -> {
					val stockCode = data.stockCode
					viewHolder.tvData.typeface = Typeface.DEFAULT_BOLD
					viewHolder.tvData.textSize = 18F
					viewHolder.tvData.setTextColor(Color.parseColor("#333333"))
					// Codes starting with "zs" show "--". That same prefix is removed in the stock
					// column.
					if(stockCode!!.startsWith("zs")) {
						viewHolder.tvData.text = "--"
					} else {
						viewHolder.tvData.text = (if(StockUtils.isStockStatusOk(data.tradingStatus)) Utils.formatDoubleDigitPercentNoSymbol(data.value) else "--")
					}
				}
				"9" -> {
					val stockCode = data.stockCode
					viewHolder.tvData.typeface = Typeface.DEFAULT_BOLD
					viewHolder.tvData.textSize = 18F
					viewHolder.tvData.setTextColor(Color.parseColor("#333333"))
					if(stockCode!!.startsWith("zs")) {
						viewHolder.tvData.text = "--"
					} else {
						// num2Yi's result has the 亿 unit appended, and "--" is shown when trading
						// status is not OK.
						viewHolder.tvData.text = (if(StockUtils.isStockStatusOk(data.tradingStatus)) CowboyMathUtil.num2Yi(data.value, 2) + "亿" else "--")
					}
				}
				"10" -> {
					viewHolder.tvData.text = data.message
					var tvColor = mColorNormal
					if (!data.value.isNullOrBlank()) {
						// An integer value of 3 uses the buy color and 2 uses the sell color. Any
						// other integer uses the watch color. A blank value keeps mColorNormal.
						tvColor = when(data.value?.toInt()) {
							3 -> {
								mColorBandKingBuy
							}
							2 -> {
								mColorBandKingSell
							}
							else -> {
								mColorBandKingWatch
							}
						}
					}
					viewHolder.tvData.setTextColor(tvColor)
				}
			}
		}

	}


	/**
	 * column is a 0-based index into indexs, such as the one onPanelIndexClick receives. Each
	 * click cycles the chosen header "0" → "1" → "2" → "0" and resets every other header to "0".
	 * For example, on column 2: the first click gives mIndexOrder 3 and mOrderWay "1", the second
	 * gives 3 and "2", and the third gives -1 and "0". Out-of-range columns change nothing.
	 * Nothing is redrawn here.
	 */
	fun clickSelectStockIndexItem(column: Int) {
		if (column < 0 || column > indexs.size - 1) return
		indexs.forEachIndexed { index, selectStockIndex ->
			if (index == column) {
				indexs[column].sortDrawable = when (indexs[column].sortDrawable) {
					"0" -> {
						mIndexOrder = column + 1
						"1"
					}
					"1" -> {
						mIndexOrder = column + 1
						"2"
					}
					else -> {
						mIndexOrder = INDEX_ORDER_DEFAULT
						"0"
					}
				}
				mOrderWay = indexs[column].sortDrawable ?: "0"
			} else
				indexs[index].sortDrawable = "0"
		}
	}


	/**
	 * Every index passed here is 0-based into indexs, stocks or datas, so header offsets are
	 * already removed.
	 */
	interface OnPanelItemClickListener {
		fun onPanelTitleClick()
		fun onPanelIndexClick(column: Int)
		fun onPanelStockClick(row: Int)
		fun onPanelDataClick(row: Int, column: Int)
	}
}
