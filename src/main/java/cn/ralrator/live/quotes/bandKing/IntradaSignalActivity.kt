/*
 * Shows a pool of stocks as a frozen name column beside horizontally scrolling value columns. Data
 * is fetched page by page with QuotesListAsyncTask, and each reply comes back through the activity
 * handler into doMessage. A HANDLER_QUOTES_NORMAL reply rebuilds the header and column adapters
 * through setStockInfo, setHeadValue, setValue and typeValue, while HANDLER_QUOTES_MORE appends
 * rows once the scroll view reaches its bottom. Every refresh goes through the rotate animation,
 * which fetches when it ends, and during trade time a TimeCount restarts it after refreshTime
 * seconds. The shared flags and the pageNum, timePoint, sort and sortType fields decide what each
 * request sends and how each reply is applied.
 */
package cn.ralrator.live.quotes.bandKing

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welravio.library.kline.view.CBAlignTextView
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.adapter.StockHeadAdapter
import cn.ralrator.live.adapter.StockRankAdapter
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.constant.StockIndexSortTypeEnum
import cn.ralrator.live.customview.CustScrollView
import cn.ralrator.live.customview.ObservableScrollView
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.listener.OnClickItemListener
import cn.ralrator.live.model.HeadInfo
import cn.ralrator.live.model.QuotesRankModel
import cn.ralrator.live.model.SelectResultModel
import cn.ralrator.live.model.StocksList
import cn.ralrator.live.quotes.bandKing.request.QuotesListAsyncTask
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.ClickUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

/**
 * Acts as its own click listener for the refresh controls, the new-stock note and every header
 * cell; any other view routed to onClick must carry a HeadInfo tag.
 */
class IntradaSignalActivity : BasicActivity(), View.OnClickListener {

	//是否为HJW战法股票池
	private var mIsHjwZhanFa: Boolean = false
	/**
	 * Set true when a first-page reply arrives during trade time. While true, later
	 * HANDLER_QUOTES_NORMAL replies only check for new stocks and rearm the timer instead of
	 * redrawing, and the timer's refresh requests page "1".
	 */
	private var isRecyling = false
	/**
	 * True after a header sort or a load-more request; while set, normal replies do not start the
	 * countdown. Manual refresh and the timer's finish clear it.
	 */
	private var isSort = false
	private var ll_load_more: LinearLayout? = null
	private var loadmore_text: TextView? = null
	private var header: RelativeLayout? = null
	private var progressBar: ProgressBar? = null
	private var arrow_right: ImageView? = null
	private var nsv: CustScrollView? = null
	private var ll_list: RelativeLayout? = null
	private var ll_view_add: LinearLayout? = null
	private var ll_view_add_head: LinearLayout? = null
	private var horizontalScrollView: ObservableScrollView? = null
	private var headScrollView: ObservableScrollView? = null
	private var iv_right: ImageView? = null
	private var llUpdateTime: LinearLayout? = null
	private var rotate: Animation? = null
	private var leftAdapter: StockHeadAdapter? = null
	private var tv_stock_name: TextView? = null
	private var tvNewstockNote: TextView? = null

	/**
	 * isLoadMore allows the bottom-of-scroll trigger; isLoading blocks a second trigger until
	 * doMessage clears it on any reply.
	 */
	private var isLoadMore = false
	private var isLoading = false
	/**
	 * Header columns from the last first-page reply; index 0 is treated as the name column, so
	 * setValue builds value columns from index 1.
	 */
	private var infos: ArrayList<HeadInfo>? = ArrayList()
	/**
	 * One entry per row with its name and code; a click on any row position in any column is
	 * looked up in this list.
	 */
	private val leftList = ArrayList<SelectResultModel>()
	/**
	 * sort is the direction sent to the server and sortType the column; both empty mean default
	 * order.
	 */
	private var sort = ""
	private var sortType = ""
	/**
	 * A page holding more than this many rows keeps load-more enabled.
	 */
	private val defaultNum = 15
	/**
	 * Page value sent with the next request; after each reply it holds response.pageNum, and "2"
	 * there marks that the batch just received is the first page, which rebuilds rather than
	 * appends.
	 */
	private var pageNum = "1"
	/**
	 * Copied from each reply into the next request; cleared on manual refresh.
	 */
	private var timePoint = ""
	/**
	 * Pending auto-refresh timer, null when none is running.
	 */
	private var time: TimeCount? = null
	private var isFirst = true

	private var functionId: String? = ""
	private var poolType: String? = ""

	//说明页地址
	private var mUrlExplain: String? = ""
	//历史页地址
	private var mUrlHistory: String? = ""

	//右侧各列的List<SelectResultModel>
	private val allValues = ArrayList<List<SelectResultModel>>()
	/**
	 * One entry per value column in header order, without the name column: allValues[i] is the
	 * list shown by rightApapters[i], and later pages append to it.
	 */
	private val rightApapters = ArrayList<StockRankAdapter>()

	/**
	 * Reused buffer returned by getStockCodeList; each call clears and refills it.
	 */
	private val stockCodeList = ArrayList<StocksList>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_intraday_signal)
		functionId = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_FUNCTION_ID)
		poolType = intent.getStringExtra(CowboyTransDocument.POOL_TYPE)

		// The pool type decides the toolbar history item, the buy-panel code and which detail
		// screen a row opens.
		mIsHjwZhanFa = TextUtils.equals(poolType, POOL_TYPE_HJW)

		initView()
		initRecyleView()
		// The first request is delayed one second; its reply comes back through handler into
		// doMessage.
		handler.postDelayed(object : Runnable {
			override fun run() {
				getDataFromService(sortType, "")
			}
		}, 1000)
	}

	@TargetApi(Build.VERSION_CODES.M)
	private fun initView() {
		initToolbar()
		initBottomBar()
		ll_load_more = findViewById<View>(R.id.ll_load_more) as LinearLayout
		progressBar = findViewById<View>(R.id.pull_to_refresh_load_progress) as ProgressBar
		loadmore_text = findViewById<View>(R.id.pull_to_refresh_loadmore_text) as TextView
		arrow_right = findViewById<View>(R.id.arrow_right) as ImageView
		ll_list = findViewById<View>(R.id.ll_list) as RelativeLayout
		ll_view_add = findViewById<View>(R.id.ll_view_add) as LinearLayout
		horizontalScrollView = findViewById<View>(R.id.horizontalScrollView) as ObservableScrollView
		tv_stock_name = findViewById<View>(R.id.tv_stock_name) as TextView
		ll_view_add_head = findViewById<View>(R.id.ll_view_add_head) as LinearLayout
		tvNewstockNote = findViewById<View>(R.id.tv_new_stock_note) as TextView
		tvNewstockNote?.setOnClickListener(this)

		headScrollView = findViewById<View>(R.id.headScrollView) as ObservableScrollView
		// Header and body scroll views mirror each other so column titles stay above their values.
		headScrollView?.setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
			override fun onScrollChanged(hsv: ObservableScrollView, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
				horizontalScrollView?.smoothScrollTo(scrollX, scrollY)
			}
		})
		horizontalScrollView?.setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
			override fun onScrollChanged(hsv: ObservableScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
				// max is the scroll offset at the right end. The arrow shows at the left edge, or
				// anywhere short of the end, when there are more than three columns, and hides at
				// the right end.
				val max = horizontalScrollView!!.getChildAt(0)!!.measuredWidth - horizontalScrollView!!.measuredWidth
				if (horizontalScrollView != null && horizontalScrollView!!.scrollX == 0 && infos!!.size > 3) {
					arrow_right?.visibility = View.VISIBLE
				} else if (horizontalScrollView != null && horizontalScrollView!!.scrollX == max) {
					arrow_right?.visibility = View.INVISIBLE
				} else {
					if (infos!!.size > 3) {
						arrow_right?.visibility = View.VISIBLE
					}
				}
				headScrollView?.smoothScrollTo(x, y)
			}
		})
		nsv = findViewById<View>(R.id.nsv) as CustScrollView
		nsv?.smoothScrollTo(0, 20)
		// Load-more fires only when scrollY equals the exact bottom offset, more pages exist and
		// no request is pending. It sets isSort so the reply path will not restart the countdown,
		// and sends sortType only while a sort direction is active.
		nsv?.setOnScrollChangeListener(View.OnScrollChangeListener { v, _, scrollY, _, _ ->
			val measuredHeight = nsv!!.getChildAt(0)!!.measuredHeight - v.measuredHeight
			if (scrollY == measuredHeight && isLoadMore && !isLoading) {
				isSort = true
				getDataFromService(if (TextUtils.isEmpty(sort)) "" else sortType, "")
				val tvDeclare = findViewById<View>(R.id.tvDeclare) as CBAlignTextView
				tvDeclare.visibility = View.GONE
				isLoading = true
			}
		})
		header = findViewById<View>(R.id.header) as RelativeLayout
		llUpdateTime = findViewById<View>(R.id.llUpdateTime) as LinearLayout
		iv_right = findViewById<View>(R.id.ivRight) as ImageView
		iv_right?.setImageResource(R.mipmap.icon_signal_refresh)
		val tvRightName = findViewById<View>(R.id.tvRightName) as TextView
		tvRightName.setOnClickListener(this)
		iv_right?.setOnClickListener(this)

		// Refresh is driven by this animation: each startAnimation call leads to a fetch in
		// onAnimationEnd, which requests page "1" while polling and the stored pageNum otherwise.
		rotate = AnimationUtils.loadAnimation(this, R.anim.refresh_anim)
		rotate?.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {

			}

			override fun onAnimationEnd(animation: Animation) {
				getDataFromService(sortType, if (isRecyling) "1" else "")
			}

			override fun onAnimationRepeat(animation: Animation) {

			}
		})
		if (rotate != null) {
			iv_right?.startAnimation(rotate)
		} else {
			iv_right?.setAnimation(rotate)
			iv_right?.startAnimation(rotate)
		}
		iv_right?.clearAnimation()
	}

	private fun initToolbar() {
		findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back_dark_selector)
		findViewById<Toolbar>(R.id.toolbar).title = ""
		findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.hjw_stock_pool)
		// The history item is shown only for the HJW pool. Both items open URLs taken from the
		// last first-page reply and stay empty until one arrives.
		findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.hjwMenuHistory).isVisible = mIsHjwZhanFa
		//设置右上角的填充菜单
		findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { item ->
			when (item.itemId) {
				R.id.hjwMenuExplain -> JumpEnum.goWebViewAct(mUrlExplain, false)
				R.id.hjwMenuHistory -> {
					UmengStatistics(ClickEnum.stock_gold_history)
					JumpEnum.goWebViewAct(mUrlHistory, false)
				}
			}
			// Returning false leaves the menu event unconsumed.
			false
		}
		findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
	}

	private fun initBottomBar() {
		getRequestManager().load(R.mipmap.band_king_detail_live_icon).into(findViewById<ImageView>(R.id.ivLiveIndexEnterBtmBar))
		// The tag is set to the live room id in doMessage; until then, or when the reply has none,
		// tapping does nothing.
		findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).setOnClickListener {
			if (it.tag != null) {
				val roomId = it.tag as Int
				JumpEnum.goLiveAct("$roomId")
			}
		}

		//联系客服
		findViewById<LinearLayout>(R.id.llServiceIndexBtmBar).setOnClickListener {
			JumpEnum.goCompanyContactAct()
		}

		//立即购买
		findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).textSize = 16f
		findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).setOnClickListener {
			// The buy panel code depends only on whether this is the HJW pool.
			JumpEnum.goCycleEnterAct(this, if (mIsHjwZhanFa) "60002" else "80001", null)  //进入购买面板
		}
	}

	private fun initRecyleView() {
		val recyleView_left = findViewById<View>(R.id.recyleView_left) as RecyclerView
		recyleView_left.layoutManager = LinearLayoutManager(this)
		// Nested scrolling is off so the outer CustScrollView does all vertical scrolling and the
		// name column moves with the value columns.
		recyleView_left.setHasFixedSize(true)
		recyleView_left.isNestedScrollingEnabled = false
		recyleView_left.itemAnimator = DefaultItemAnimator()
		leftAdapter = StockHeadAdapter(this, 2)
		recyleView_left.adapter = leftAdapter
		leftAdapter!!.setOnClikListener(object : OnClickItemListener {
			override fun onClickItem(position: Int) {
				// The position is range-checked against leftList, and the full row list is passed
				// so the detail screen receives every stock in the pool.
				if (position in 0 until leftList.size) {
					if (poolType == POOL_TYPE_HJW) {
						val option = leftList[position].option
						JumpEnum.goBandKingDetailAct(option, null, null, getStockCodeList(leftList))
					} else {
						val option = leftList[position].option
						JumpEnum.goRisingPointDetailAct(option, null, null, getStockCodeList(leftList))
					}
				}
			}

		})

	}

	/*获取数据*/
	private fun getDataFromService(sortType: String, pageNum: String) {
		// The sortType parameter shadows the field, so callers choose it. sort and timePoint come
		// from fields, and an empty pageNum falls back to the stored one. The reply comes back
		// through handler to doMessage.
		val task = QuotesListAsyncTask(handler, poolType)
		task.setSort(sort)
		task.setSortType(sortType)
		task.setPageNum(if (TextUtils.isEmpty(pageNum)) this.pageNum else pageNum)
		task.setTimePoint(timePoint)
		task.execute()
	}

	override fun doMessage(msg: Message) {
		super.doMessage(msg)
		val data = msg.data
		val loadingview = findViewById<View>(R.id.lvIntradaSignal) as LoadingView
		loadingview.visibility = View.INVISIBLE
		// Any reply, even a failed one, re-enables load-more.
		isLoading = false
		val status = data.getString("status")
		// A null status means no reply was parsed. A first page shows the no-network placeholder;
		// a later page only shows a toast.
		if (status == null) {
			if (msg.what == CowboyHandlerKey.HANDLER_QUOTES_NORMAL) {
				ll_list?.visibility = View.GONE
				ll_load_more?.visibility = View.GONE
				val loadingResult = findViewById<View>(R.id.ll_loading_result) as RelativeLayout?
				loadingResult?.visibility = View.VISIBLE
				val ivLoadingResult = findViewById<View>(R.id.iv_loading_result) as ImageView?
				ivLoadingResult?.setImageResource(R.mipmap.no_network)
				val tvLoadingResult = findViewById<View>(R.id.tv_loading_result) as TextView?
				tvLoadingResult?.text = getString(R.string.no_network)

				val tvDeclare = findViewById<View>(R.id.tvDeclare) as CBAlignTextView
				tvDeclare.visibility = View.GONE
			} else if (msg.what == CowboyHandlerKey.HANDLER_QUOTES_MORE) {
				showToast(R.string.tip_connect_io_exception)
			}
		} else {
			if (msg.what == CowboyHandlerKey.HANDLER_QUOTES_NORMAL) {
				val response = data.getSerializable("response") as QuotesRankResponse
				// Only status "10000" is applied; with any other value only the loading view
				// changes.
				if ("10000" == status) {
					mUrlExplain = response.propagandaUrl
					mUrlHistory = response.historyUrl
					var hasNewStock = response.hasNewStock
					val isTradeTime = response.isTradeTime
					val refreshTime = response.refreshTime
					// This local status shadows the message status; -1 here makes the empty-list
					// placeholder show desc.
					val status = response.status
					val desc = response.desc
					findViewById<Toolbar>(R.id.toolbar).title = response.poolName
					(findViewById<View>(R.id.tvDeclare) as CBAlignTextView).text = response.declare
					(findViewById<View>(R.id.tvDeclare) as CBAlignTextView).reset()
					(findViewById<View>(R.id.tvDeclareNo) as TextView).text = response.declare
					timePoint = response.timePoint
					val mQuotesData = response.data
					// When not polling, the screen is redrawn from the reply. When polling, only
					// the new-stock note and the timer are handled below.
					if (!isRecyling) {
						pageNum = response.pageNum
						if (mQuotesData != null) {
							llUpdateTime?.visibility = View.VISIBLE
							(findViewById<View>(R.id.tvSubTitle) as TextView).text = getString(R.string.stock_update_time, mQuotesData.lastTime)
							setRotate(findViewById<View>(R.id.tvSubTitle) as TextView)
							infos = mQuotesData.headInfo
							val stockList = mQuotesData.stockList
							if (!Utils.isListEmpty(stockList)) {
								ll_load_more?.visibility = View.VISIBLE
								ll_list?.visibility = View.VISIBLE
								val loadingResult = findViewById<View>(R.id.ll_loading_result) as RelativeLayout?
								loadingResult?.visibility = View.GONE
								setStockInfo(infos, stockList!!)
							} else {
								ll_list?.visibility = View.GONE
								ll_load_more?.visibility = View.GONE
								(findViewById<View>(R.id.tvDeclare) as CBAlignTextView).visibility = View.GONE
								val loadingResult = findViewById<View>(R.id.ll_loading_result) as RelativeLayout?
								loadingResult?.visibility = View.VISIBLE
								val ivLoadingResult = findViewById<View>(R.id.iv_loading_result) as ImageView?
								ivLoadingResult?.setImageResource(R.mipmap.no_data)
								val tvLoadingResult = findViewById<View>(R.id.tv_loading_result) as TextView?
								tvLoadingResult?.text = if (status == -1) desc else getString(R.string.noData)
							}
							// Example: 16 rows exceeds defaultNum 15, so load-more stays on. With
							// 15 or fewer rows the end-of-data text shows, and it is hidden when
							// there are no rows.
							if (stockList != null && stockList.size > defaultNum) {
								isLoadMore = true
								ll_load_more?.visibility = View.VISIBLE
								progressBar?.visibility = View.VISIBLE
								loadmore_text?.text = getString(R.string.adding)
							} else {
								ll_load_more?.visibility = if (stockList != null && stockList.size != 0) View.VISIBLE else View.GONE
								progressBar?.visibility = View.GONE
								loadmore_text?.text = getString(R.string.tip_load_end_of_data)
								isLoadMore = false
							}
						} else {
							ll_load_more?.visibility = View.GONE
							ll_list?.visibility = View.GONE
							val loadingResult = findViewById<View>(R.id.ll_loading_result) as RelativeLayout?
							loadingResult?.visibility = View.VISIBLE
							(findViewById<View>(R.id.tvDeclare) as CBAlignTextView).visibility = View.GONE
							val ivLoadingResult = findViewById<View>(R.id.iv_loading_result) as ImageView?
							ivLoadingResult?.setImageResource(R.mipmap.load_failed)
							val tvLoadingResult = findViewById<View>(R.id.tv_loading_result) as TextView?
							tvLoadingResult?.text = getString(R.string.load_failed)
						}
						// isTradeTime 1 switches to polling mode and arms the timer for
						// refreshTime seconds unless a sort or load-more is active; any other
						// value ends polling.
						if (isTradeTime == 1) {
							isRecyling = true
							if (!isSort) {
								countDown(refreshTime)
							}
						} else {
							isRecyling = false
							stopCountDown()
						}
					} else {
						// Checking GONE avoids replaying the slide-in while the note is already
						// showing; stockExit sets GONE when it hides the note.
						if (hasNewStock == 1 && tvNewstockNote?.visibility == View.GONE) {
							stockEnter()
						}
						if (isTradeTime == 1) {
							if (!isSort) {
								countDown(refreshTime)
							}
						} else {
							stopCountDown()
						}
					}

					findViewById<LinearLayout>(R.id.llLiveIndexEnterBtmBar).tag = response.liveroom?.roomId
					findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).text = response.reNewContent
					findViewById<TextView>(R.id.tvBuyIndexEnterBtmBar).isEnabled = response.isCanReNew
				}
			} else if (msg.what == CowboyHandlerKey.HANDLER_QUOTES_MORE) {
				// Later pages update pageNum and timePoint and go through setStockInfo, which
				// appends unless the new pageNum is "2".
				val response = data.getSerializable("response") as QuotesRankResponse
				if ("10000" == status) {
					(findViewById<View>(R.id.tvDeclare) as CBAlignTextView).visibility = View.VISIBLE
					pageNum = response.pageNum
					timePoint = response.timePoint
					val mQuotesData = response.data
					if (mQuotesData != null) {
						val stockList = mQuotesData.stockList
						if (stockList == null || stockList.size == 0) {
							progressBar?.visibility = View.GONE
							loadmore_text?.text = getString(R.string.tip_load_end_of_data)
							isLoadMore = false
						} else {
							setStockInfo(infos, stockList)
							// A non-empty page of 15 rows or fewer leaves isLoadMore and the
							// load-more text unchanged.
							if (stockList.size > defaultNum) {
								isLoadMore = true
								progressBar?.visibility = View.VISIBLE
								loadmore_text?.text = getString(R.string.adding)
							}
						}

					}
				}
			}
		}
	}

	/*设置股票个股*/
	private fun setStockInfo(infos: ArrayList<HeadInfo>?, stockList: ArrayList<ArrayList<QuotesRankModel>>) {
		// The first page rebuilds everything: rows, column adapters and header views. Other pages
		// skip this and append rows to the existing lists.
		val b = TextUtils.equals(pageNum, "2")
		if (b) {
			leftList.clear()
			allValues.clear()
			rightApapters.clear()
			ll_view_add?.removeAllViews()
			header?.visibility = View.VISIBLE
			ll_view_add_head?.removeAllViews()
			if (infos != null && infos.size != 0) {
				// Only the first build sets the arrow here, showing it when there are more than
				// four header entries; after that the scroll listener manages it.
				if (isFirst) {
					arrow_right?.visibility = if (infos.size > 4) View.VISIBLE else View.INVISIBLE
					isFirst = false
				}
				for (info in infos) {
					if (info.sortType == 0) {//标题名称
						tv_stock_name?.text = info.text
					}
					setHeadValue(info)
				}
			}
		}
		// Each group is one row; its sortType 0 cell supplies the name, code and new-stock flag
		// for the frozen column.
		for (i in stockList.indices) {
			val group = stockList[i]
			for (quotesRankModel in group) {
				val sortType = quotesRankModel.sortType
				val stockCode = quotesRankModel.stockCode   //股票
				if (sortType == 0) {
					val selectResultModel = SelectResultModel()
					selectResultModel.fieldName = quotesRankModel.stockName
					selectResultModel.option = stockCode
					selectResultModel.advance = quotesRankModel.isNewStock
					leftList.add(selectResultModel)
				}
			}
		}
		leftAdapter?.setList(leftList)
		setValue(stockList)
	}

	/*设置头布局*/
	private fun setHeadValue(info: HeadInfo) {
		val sortType = info.sortType
		// info.sort must parse as an integer, or parseInt throws NumberFormatException; 1 shows an
		// up arrow, 2 a down arrow and 0 none.
		val type = Integer.parseInt(info.sort)
		// The sortType 0 entry is the name column, titled in setStockInfo, so it gets no header
		// cell.
		if (sortType != 0) {
			val view = LayoutInflater.from(this).inflate(R.layout.item_select_result_value, null)
			view.layoutParams = ViewGroup.LayoutParams(Utils.dip2px(80f), Utils.dip2px(36f))
			val lSelect = view.findViewById<LinearLayout>(R.id.ll_select_item)
			val title = view.findViewById<TextView>(R.id.tv_select_item_title)
			val subTitle = view.findViewById<TextView>(R.id.tv_select_item_subTitle)
			title.setTextColor(getColorByRes(R.color.color1666666))
			subTitle.visibility = View.GONE
			title.text = info.text
			when (type) {
				1 -> title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.stock_sort_up, 0)//升
				2 -> title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.stock_sort_down, 0)//降
				0 -> title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)//原
			}
			// The tag lets onClick read the column and its current direction.
			lSelect.setOnClickListener(this)
			lSelect.tag = info
			ll_view_add_head?.addView(view)
		}
	}

	/*设置样式*/
	private fun setValue(stockList: ArrayList<ArrayList<QuotesRankModel>>) {

		// Requires infos to be non-null. Body column headNum matches infos[headNum], so index
		// headNum - 1 addresses allValues and rightApapters.
		for (headNum in 1 until infos!!.size) { //头部text集合
			val info = infos!![headNum]
			val sortType = info.sortType
			val b = TextUtils.equals(pageNum, "2")
			// On the first page, each column gets an 80dp-wide vertical list sized like its header
			// cell, and its data and adapter are recorded in order.
			if (b) {
				val responses = ArrayList<SelectResultModel>()
				val value = RecyclerView(this)
				value.layoutParams = LinearLayout.LayoutParams(Utils.dip2px(80f), LinearLayout.LayoutParams.WRAP_CONTENT)
				value.overScrollMode = View.OVER_SCROLL_NEVER
				val layoutManager = LinearLayoutManager(this)
				value.layoutManager = layoutManager
				layoutManager.orientation = LinearLayoutManager.VERTICAL
				value.setHasFixedSize(true)
				value.isNestedScrollingEnabled = false
				value.itemAnimator = DefaultItemAnimator()
				val rankAdapter = StockRankAdapter(this, 2, infos)
				rankAdapter.setmIsValueAnaAdapter(false)
				value.adapter = rankAdapter
				rankAdapter.setOnClikListener(object : OnClickItemListener {
					override fun onClickItem(position: Int) {
						if (position in 0 until leftList.size) {
							if (poolType == POOL_TYPE_HJW) {
								val option = leftList[position].option
								JumpEnum.goBandKingDetailAct(option, null, null, getStockCodeList(leftList))
							} else {
								val option = leftList[position].option
								JumpEnum.goRisingPointDetailAct(option, null, null, getStockCodeList(leftList))
							}
						}
					}

				})
				// sortType must be non-null here, or !! throws.
				typeValue(stockList, sortType!!, responses)
				rankAdapter.setList(responses)
				ll_view_add?.addView(value)
				allValues.add(headNum - 1, responses)
				rightApapters.add(headNum - 1, rankAdapter)//结果集合
			} else {
				// On later pages, this page's cells are appended to the stored list, which is
				// handed back to the same adapter.
				val r = allValues[headNum - 1] as MutableList<SelectResultModel>
				val rankAdapter = rightApapters[headNum - 1]
				typeValue(stockList, sortType!!, r)
				rankAdapter.setList(r)
			}

		}
	}

	/*根据type筛选结果*/
	private fun typeValue(stockList: ArrayList<ArrayList<QuotesRankModel>>, sortType: Int, responses: MutableList<SelectResultModel>) {
		for (i in stockList.indices) {
			val group = stockList[i]
			//涨幅颜色设置
			var priceNewColor = 0xFF8B8B8B.toInt()
			for (model in group) {
				if (StockIndexSortTypeEnum.PRICE_RATIO.id == model.sortType) {
					priceNewColor = StockUtils.getColorByStockPcChangeBalance(model.value)
					break
				}
			}

			for (quotesRankModel in group) {
				val nType = quotesRankModel.sortType
				// Every cell whose sortType matches the column is added, so the column lines up
				// with leftList only while each row has exactly one such cell.
				if (nType == sortType) {
					val selectResultModel = SelectResultModel()
					selectResultModel.fieldName = quotesRankModel.value
					selectResultModel.field = quotesRankModel.sortType
					if (nType == StockIndexSortTypeEnum.PRICE_NEW.id) {
						selectResultModel.colorPriceNew = priceNewColor
					}
					responses.add(selectResultModel)
				}
			}
		}
	}

	/* 获取股票个股列表*/
	private fun getStockCodeList(list: List<SelectResultModel>): ArrayList<StocksList> {
		// Every call returns the same instance after clearing it, so a kept reference is refilled
		// by the next call. Rows are read from leftList while only the count comes from list; both
		// callers pass leftList.
		stockCodeList.clear()
		val length = list.size
		for (i in 0 until length) {
			val model = leftList[i]
			val stocksList = StocksList()
			stocksList.stockName = model.fieldName
			stocksList.stockCode = model.option
			stockCodeList.add(stocksList)
		}
		return stockCodeList
	}

	override fun onClick(v: View) {
		when (v.id) {
			// Manual refresh, throttled by ClickUtils: it resets paging, sort and polling state,
			// hides the new-stock note and stops the timer. The fetch runs when the rotate
			// animation ends, so it already sees pageNum "1" and the cleared timePoint and sort,
			// even though the animation starts before they are reset.
			R.id.ivRight, R.id.tvRightName -> if (ClickUtils.isClickOk()) {
				isSort = false
				isRecyling = false
				stockExit()
				if (rotate != null) {
					iv_right?.startAnimation(rotate)
				} else {
					iv_right?.setAnimation(rotate)
					iv_right?.startAnimation(rotate)
				}
				pageNum = "1"
				timePoint = ""
				sortType = ""
				sort = ""
				resetView()
				stopCountDown()
			}
			// Tapping the new-stock note reloads the same way, without throttling.
			R.id.tv_new_stock_note -> {
				isSort = false
				isRecyling = false
				stockExit()
				if (rotate != null) {
					iv_right?.startAnimation(rotate)
				} else {
					iv_right?.setAnimation(rotate)
					iv_right?.startAnimation(rotate)
				}
				pageNum = "1"
				timePoint = ""
				sortType = ""
				sort = ""
				resetView()
				stopCountDown()
			}
			else -> {
				// A header tap sorts by that column and flips its current direction: 1 sends "2",
				// 2 sends "1" and 0 sends "2". For example, a column showing the up arrow requests
				// sort "2". The fetch starts at once from page 1.
				isSort = true
				isRecyling = false
				val info = v.tag as HeadInfo
				sortType = info.sortType.toString()
				val type = Integer.parseInt(info.sort)
				when (type) {
					1 -> sort = "2"
					2 -> sort = "1"
					0 -> sort = "2"
				}
				pageNum = "1"
				resetView()
				getDataFromService(sortType, "")
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		stopCountDown()
	}

	private fun resetView() {
		if (nsv != null) {
			// Posting defers the jump to the top until pending layout has run.
			nsv!!.post { nsv?.scrollTo(0, 0) }
		}
	}

	private fun stockEnter() {
		tvNewstockNote?.visibility = View.VISIBLE
		// Slides the note in from 139dp to the right over one second.
		val animator = ObjectAnimator.ofFloat(tvNewstockNote, "translationX", Utils.dip2px(139f).toFloat(), 0f)
		animator.duration = 1000
		animator.start()
	}

	private fun stockExit() {
		val animator = ObjectAnimator.ofFloat(tvNewstockNote, "translationX", 0f, Utils.dip2px(139f).toFloat())
		animator.duration = 1000
		animator.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				super.onAnimationEnd(animation)
				tvNewstockNote?.visibility = View.GONE
			}
		})
		animator.start()
	}

	private fun countDown(counts: Int) {
		// counts is in seconds: a refreshTime of 30 gives a 30000 ms timer that ticks each second.
		stopCountDown()
		time = TimeCount(counts * 1000L, 1000)
		time!!.start()
	}

	private fun stopCountDown() {
		if (time != null) {
			time!!.cancel()
			time = null
		}
	}

	private fun setRotate(view: TextView) {
		val animator = ObjectAnimator.ofFloat(view, "rotationX", -90f, 0f)
		animator.startDelay = 150
		animator.duration = 600
		animator.start()
	}

	/**
	 * The timer is stopped whenever the screen is no longer visible.
	 */
	override fun onStop() {
		super.onStop()
		stopCountDown()
	}

	override fun onRestart() {
		super.onRestart()
		if (isRecyling && !isSort) {
			iv_right?.startAnimation(rotate)
		}
	}

	/**
	 * Only its finish matters. It clears isSort and restarts the rotate animation, whose end
	 * fetches page "1"; the reply rearms the timer while trade time lasts, which forms the polling
	 * loop.
	 */
	private inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

		override fun onTick(l: Long) {

		}

		override fun onFinish() {
			isSort = false
			if (rotate != null) {
				iv_right?.startAnimation(rotate)
			} else {
				iv_right?.setAnimation(rotate)
				iv_right?.startAnimation(rotate)
			}
		}
	}

	/**
	 * Pool type values that are compared against the POOL_TYPE extra.
	 */
	companion object {
		/**
		 * 股票池 PoolType
		 */
		const val POOL_TYPE_HJW = "33"
		const val POOL_TYPE_DUO_DIAN = "16"
	}

}
