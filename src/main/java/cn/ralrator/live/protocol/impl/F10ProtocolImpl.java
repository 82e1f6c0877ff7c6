/*
 * Client-side calls for stock and company data endpoints: each public method turns its arguments
 * into a JSON request body, posts it over HTTPS and returns the response object unpacked from its
 * wrapper type. Every request body starts from the base parameter map of CowboyHttpsClientUtil,
 * and the method's own keys are put on top of it. The methods from companyBasic to getConcept
 * build and parse inline with a plain Gson, and they return null when the reply is empty or does
 * not start with '{'. The rest go through getResponseWrapperFromGsonPostUrl, which validates the
 * reply as JSON, throws CowboyException when it is not, and can cache the raw reply. Callers reach
 * one shared instance through getIntance.
 */
package cn.ralrator.live.protocol.impl;

import android.text.TextUtils;

import cn.ralrator.live.entity.NullStringToEmptyAdapterFactory;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.model.IncreaseSelectModel;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.model.SortModel;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.AnnDetailResponse;
import cn.ralrator.live.protocol.to.AnnounmentResponse;
import cn.ralrator.live.protocol.to.CategoryRankResponse;
import cn.ralrator.live.protocol.to.CompanyBasicResponse;
import cn.ralrator.live.protocol.to.CompanyInfoResponse;
import cn.ralrator.live.protocol.to.ConceptResponse;
import cn.ralrator.live.protocol.to.ConditionResponse;
import cn.ralrator.live.protocol.to.FinBasicResponse;
import cn.ralrator.live.protocol.to.FinanceResponse;
import cn.ralrator.live.protocol.to.FundResponse;
import cn.ralrator.live.protocol.to.GraphDetailResponse;
import cn.ralrator.live.protocol.to.GraphResponse;
import cn.ralrator.live.protocol.to.HotModuleDetailResponse;
import cn.ralrator.live.protocol.to.ImportMatterResponse;
import cn.ralrator.live.protocol.to.IncomeResponse;
import cn.ralrator.live.protocol.to.IncreaseDetailResponse;
import cn.ralrator.live.protocol.to.IncreaseInitResponse;
import cn.ralrator.live.protocol.to.IncreaseQueryResponse;
import cn.ralrator.live.protocol.to.QueryHistoryResponse;
import cn.ralrator.live.protocol.to.QueryResultResponse;
import cn.ralrator.live.model.StockRemindModel;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.StockRemindResponse;
import cn.ralrator.live.protocol.to.wapper.StockRemindResponseWrapper;
import cn.ralrator.live.protocol.to.SHolderResponse;
import cn.ralrator.live.protocol.to.StockMixedInitResponse;
import cn.ralrator.live.protocol.to.StockToolsResponse;
import cn.ralrator.live.protocol.to.wapper.AnnDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.AnnounmentResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.CategoryRankResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.CompanyBasicResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.CompanyInfoResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.ConceptResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.ConditionResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.FinBasicWrapper;
import cn.ralrator.live.protocol.to.wapper.FinanceResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.FundWrapper;
import cn.ralrator.live.protocol.to.wapper.GraphDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.GraphResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.HotModuleDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.ImportMatterWrapper;
import cn.ralrator.live.protocol.to.wapper.IncomeWrapper;
import cn.ralrator.live.protocol.to.wapper.IncreaseDetailResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.IncreaseInitWrapper;
import cn.ralrator.live.protocol.to.wapper.IncreaseQueryWrapper;
import cn.ralrator.live.protocol.to.wapper.QueryHistoryResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.QueryResultResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.ResponseWapper;
import cn.ralrator.live.protocol.to.wapper.SHolderResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockMixedInitResponseWrapper;
import cn.ralrator.live.protocol.to.wapper.StockToolsWrapper;
import cn.ralrator.live.util.CowboyHttpsClientUtil;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

public class F10ProtocolImpl extends F10Protocol {

	/**
	 * Created lazily by getIntance and stays null until the first call.
	 */
	private static F10ProtocolImpl f10Protocol;
	public static F10ProtocolImpl getIntance()   
	{   
		// Creates the instance on the first call only; every later call returns that same object.
		if(f10Protocol == null){
			f10Protocol = new F10ProtocolImpl();
		}
		return f10Protocol;   
	}   

	@Override
	public CompanyBasicResponse companyBasic(String stockCode)
			throws CowboyException {

		// Pattern shared by the inline methods: take the base request map, add the method's keys,
		// serialize the map with a plain Gson and post it. A key added here replaces any base
		// entry of the same name, because Map.put overwrites.
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		String responseStr = cowboyClient.postURL("https://data.quotes.example/company/basic", jsonParam);
		// A null or empty reply, or one that does not begin with '{' (such as a JSON array or an
		// HTML error page), yields null instead of an exception. A malformed body that does begin
		// with '{' makes Gson throw its unchecked JsonSyntaxException, which is not turned into
		// CowboyException here.
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		CompanyBasicResponseWrapper rsb = gson.fromJson(responseStr, CompanyBasicResponseWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public CompanyInfoResponse companyInfo(String stockCode)
			throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		// Same flow as companyBasic against the info endpoint; only the URL and the wrapper type
		// differ.
		String responseStr = cowboyClient.postURL("https://data.quotes.example/company/info", jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		CompanyInfoResponseWrapper rsb = gson.fromJson(responseStr, CompanyInfoResponseWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public SHolderResponse sHolder(String stockCode, String infoTypeCode,
			String year, String qtr) throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// All four values go into the body as strings exactly as given; year and qtr are neither
		// checked nor formatted here.
		initMap.put("stockCode", stockCode);
		initMap.put("infoTypeCode", infoTypeCode);
		initMap.put("year", year);
		initMap.put("qtr", qtr);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		String responseStr = cowboyClient.postURL("https://data.quotes.example/company/sholder", jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		SHolderResponseWrapper rsb = gson.fromJson(responseStr, SHolderResponseWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public AnnounmentResponse getList(String url , String stockCode,
			String minId) throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		initMap.put("minId", minId);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		// The endpoint comes from the caller, so this one method serves any list endpoint that
		// takes stockCode and minId and answers in the AnnounmentResponseWrapper shape.
		String responseStr = cowboyClient.postURL(url, jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		AnnounmentResponseWrapper rsb = gson.fromJson(responseStr, AnnounmentResponseWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public AnnDetailResponse listDetail(String url, String detailId)
			throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("detailId", detailId);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		// Also posts to a caller-supplied URL, and sends only detailId besides the base
		// parameters.
		String responseStr = cowboyClient.postURL(url, jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		AnnDetailResponseWrapper rsb = gson.fromJson(responseStr, AnnDetailResponseWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public ImportMatterResponse importMatter(String stockCode, String minTime)
			throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		// minTime is passed through unchanged next to stockCode.
		initMap.put("minTime", minTime);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		String responseStr = cowboyClient.postURL("https://data.quotes.example/company/importmatter", jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		ImportMatterWrapper rsb = gson.fromJson(responseStr, ImportMatterWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public FinBasicResponse finBasic(String stockCode) throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		String responseStr = cowboyClient.postURL("https://data.quotes.example/company/finbasic", jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		FinBasicWrapper rsb = gson.fromJson(responseStr, FinBasicWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public FinanceResponse getFinanceData(String stockCode, String finType,
			String qtr) throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		// finType and qtr travel as separate keys beside stockCode, and the reply is read as a
		// FinanceResponseWrapper.
		initMap.put("finType", finType);
		initMap.put("qtr", qtr);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		String responseStr = cowboyClient.postURL("https://data.quotes.example/company/finance", jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		FinanceResponseWrapper rsb = gson.fromJson(responseStr, FinanceResponseWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();

	}


	@Override
	public FundResponse funds(String stockCode) throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// Same inline flow; only stockCode is added, and the reply is read as a FundWrapper.
		initMap.put("stockCode", stockCode);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);

		String responseStr = cowboyClient.postURL("https://data.quotes.example/company/funds", jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		FundWrapper rsb = gson.fromJson(responseStr, FundWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}

	@Override
	public IncomeResponse income(String stockCode, String type,int tag)
			throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		// type is sent to whichever of the two endpoints tag selects below.
		initMap.put("type", type);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);
		String url ;
		// Only tag 1 selects revenue/income; any other value, such as 0 or 2, selects
		// industry/compare. Both replies are parsed into the same IncomeWrapper, so the two
		// endpoints must answer in one shape.
		if(tag==1)
		{
			url = "https://data.quotes.example/company/revenue/income";
		}
		else
		{
			url = "https://data.quotes.example/company/industry/compare";
		}
		String responseStr = cowboyClient.postURL(url, jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		IncomeWrapper rsb = gson.fromJson(responseStr, IncomeWrapper.class);
		if(rsb == null)
		{
			return null;
		}
		return rsb.getResponse();
	}
	
	@Override
	public ConceptResponse getConcept(String stockCode) throws CowboyException {
		CowboyHttpsClientUtil cowboyClient = CowboyHttpsClientUtil.getInstance();
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		initMap.put("stockCode", stockCode);
		Gson gson = new Gson();
		String jsonParam = gson.toJson(initMap);
		// Same inline flow as the methods above. getHotModule reads its reply with this same
		// ConceptResponseWrapper, from a different endpoint.
		String url = "https://data.quotes.example/fund/f10/concept";

		String responseStr = cowboyClient.postURL(url, jsonParam);
		if (TextUtils.isEmpty(responseStr) || !responseStr.startsWith("{"))
			return null;

		ConceptResponseWrapper rsb = gson.fromJson(responseStr, ConceptResponseWrapper.class);
		if(rsb == null)
		{
			return null;
		}

		return rsb.getResponse();
	}


	@Override
	public QueryResultResponse getMixedDetail(String pageNum,String type,String date) throws CowboyException {
		String urlStr = "https://data.quotes.example/strategy/query/stock";
		// The date argument is sent under the key tradeDate. Keys and values are matched by
		// position, so the array order must follow the argument order. getQueryResult reads its
		// reply with the same QueryResultResponseWrapper.
		QueryResultResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(QueryResultResponseWrapper.class, urlStr, new String[]{"pageNum","type","tradeDate"}, pageNum,type,date);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	@Override
	public QueryHistoryResponse getMixedHistory(String pageNum,String type) throws CowboyException {
		String urlStr = "https://data.quotes.example/strategy//history/list";
		QueryHistoryResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(QueryHistoryResponseWrapper.class, urlStr, new String[]{"pageNum","type"}, pageNum,type);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}


	@Override
	public StockMixedInitResponse getMixedInit() throws CowboyException {
		String urlStr = "https://data.quotes.example/strategy/init";
		// Passing null for the keys leaves params as an empty varargs array, so only the base
		// parameters are posted.
		StockMixedInitResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(StockMixedInitResponseWrapper.class, urlStr, null);
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	@Override
	public Response clearStockRemind(List<String> stockCodes) throws CowboyException{
		String urlStr = "https://alerts.quotes.example/stock/alert/delete";
		// The list is serialized to JSON text and sent as one string value, so the body holds
		// nested JSON. For example, codes 600000 and 000001 arrive as the string
		// ["600000","000001"] rather than as an array.
		ResponseWapper responseWrapper  = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class, urlStr, new String[]{"stockCodes"}, new Gson().toJson(stockCodes));
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	@Override
	public Response getAllStockRemind() throws CowboyException{
		String urlStr = "https://alerts.quotes.example/stock/alert/my";
		// Reads the generic ResponseWapper, so the caller gets the base Response type rather than
		// a StockRemindResponse.
		ResponseWapper responseWrapper  = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class, urlStr, null);
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	@Override
	public StockRemindResponse getStockRemind(String stockCode) throws CowboyException{
		String urlStr = "https://alerts.quotes.example/stock/alert/show";
		// Unlike getAllStockRemind, this call uses StockRemindResponseWrapper and sends a single
		// stockCode.
		StockRemindResponseWrapper responseWrapper  = getResponseWrapperFromGsonPostUrlNoCache(StockRemindResponseWrapper.class, urlStr, new String[]{"stockCode"}, stockCode);
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	@Override
	public Response saveStockRemind(String stockCode, List<StockRemindModel> conditions) throws CowboyException{
		String urlStr = "https://alerts.quotes.example/stock/alert/save";
		// The conditions go as a JSON string value, the same way clearStockRemind sends its codes.
		ResponseWapper responseWrapper  = getResponseWrapperFromGsonPostUrlNoCache(ResponseWapper.class, urlStr, new String[]{"stockCode", "conditions"}, stockCode, new Gson().toJson(conditions));
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	public GraphResponse getGraph(String url) throws CowboyException{
		// The URL comes from the caller, and nothing beyond the base map is sent.
		GraphResponseWrapper responseWrapper  = getResponseWrapperFromGsonPostUrlNoCache(GraphResponseWrapper.class, url, null);
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	public GraphDetailResponse getGraphDetail(String pageNum, String type,SortModel sortModel) throws CowboyException{
		String urlStr = "https://data.quotes.example/quotation/distribution/detail";
		// sortModel is sent as JSON text under sort. There is no null check here, and Gson.toJson
		// turns a null model into the string null, whereas getHotModule sends an empty string for
		// that case.
		GraphDetailResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(GraphDetailResponseWrapper.class, urlStr, new String[]{"pageNum","type","sort"}, pageNum,type,new Gson().toJson(sortModel));
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	public StockToolsResponse  getStockTools() throws CowboyException{
		String urlStr = "https://data.quotes.example/cowboy/market/home";
		// The only caller that passes a cache path: the raw reply is stored under f10All through
		// JsonUtil.cacheData before parsing. The null here is the key array, so no extra
		// parameters are sent.
		StockToolsWrapper responseWrapper = getResponseWrapperFromGsonPostUrl(StockToolsWrapper.class,urlStr,"f10All",null);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	/**个股龙虎**/
	public CategoryRankResponse  stockRank(String fundType, String  flowType,
										   String selectNum,String dayNum,String industryId) throws CowboyException{
		// Sends the five filters by position. categoryRank posts the same keys minus industryId to
		// the category endpoint and reads the same CategoryRankResponseWrapper.
		String urlStr = "https://data.quotes.example/fund/stock/rank";
		CategoryRankResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(CategoryRankResponseWrapper.class,urlStr,
				new String[]{"fundType","flowType","selectNum","dayNum","industryId"},fundType,flowType,selectNum,dayNum,industryId);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	/**大盘对比*/
	public CategoryRankResponse  categoryRank(String fundType, String  flowType,
											  String selectNum,String dayNum) throws CowboyException{
		String urlStr = "https://data.quotes.example/fund/category/rank";
		CategoryRankResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(CategoryRankResponseWrapper.class,urlStr,
				new String[]{"fundType","flowType","selectNum","dayNum"},fundType,flowType,selectNum,dayNum);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	public ConditionResponse getCondition() throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/query/init";
		// No request keys; only the base parameters are posted.
		ConditionResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(ConditionResponseWrapper.class,urlStr,null);
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	public QueryResultResponse getQueryResult(String  pageNum, String  pageSize,List<SelectResultModel> models) throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/query/query";
		// The model list goes as one JSON string under conditions; pageNum and pageSize are passed
		// through as given.
		QueryResultResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(QueryResultResponseWrapper.class,
				urlStr,new String[]{"pageNum","pageSize","conditions"},pageNum,pageSize,new Gson().toJson(models));
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	public IncreaseDetailResponse increaseDetail(String recordId,String stockCode) throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/increase/query/detail";
		// Shares IncreaseDetailResponseWrapper with increaseBreakDetail, which posts recordId with
		// actEndDate to the issued endpoint in place of stockCode.
		IncreaseDetailResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(IncreaseDetailResponseWrapper.class,
                urlStr, new String[]{"recordId","stockCode"},recordId,stockCode);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	public IncreaseInitResponse increaseInit() throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/increase/init";
		IncreaseInitWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(IncreaseInitWrapper.class,
				urlStr, null);
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	public IncreaseQueryResponse increaseQuery(int pageNum,String finalCondition,List<IncreaseSelectModel> selectModels) throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/increase/query";
		// pageNum is turned into text, so 3 becomes "3". finalCondition is sent as increasePrefix.
		// When Utils.isListEmpty reports the models empty, selectConditions is the empty string
		// instead of JSON array text.
		IncreaseQueryWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(IncreaseQueryWrapper.class,
				urlStr,new String[]{"pageNum","increasePrefix","selectConditions"},String.valueOf(pageNum),finalCondition,
				Utils.isListEmpty(selectModels) ? "" : new Gson().toJson(selectModels));
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	public IncreaseDetailResponse increaseBreakDetail(String recordId,String date) throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/increase/query/issued/detail";
		// The date argument goes out under the key actEndDate.
		IncreaseDetailResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(IncreaseDetailResponseWrapper.class,
				urlStr, new String[]{"recordId","actEndDate"},recordId,date);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	public IncreaseInitResponse increaseBreakInit() throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/increase/init/issued";
		// Same reply shape as increaseInit, taken from the issued variant of the endpoint.
		IncreaseInitWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(IncreaseInitWrapper.class,
				urlStr, null);
		return responseWrapper != null ? responseWrapper.getResponse() : null;
	}

	public IncreaseQueryResponse increaseQueryWithCondition(int pageNum,String  finalCondition,String orderCondition) throws CowboyException{
		String urlStr = "https://data.quotes.example/condition/increase/query/issued";
		// finalCondition is sent as lockProcessCondition and orderCondition as sortCondition. Both
		// are passed through with no empty check, unlike the list in increaseQuery.
		IncreaseQueryWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(IncreaseQueryWrapper.class,
				urlStr, new String[]{"pageNum","lockProcessCondition","sortCondition"},String.valueOf(pageNum),finalCondition,
				orderCondition);
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

	/**根据精选题材获取的跟分类相关的股票**/
	public HotModuleDetailResponse getHotModuleDetail(String type,String modeCode,String pageNum,SortModel sortModel) throws CowboyException{
		String urlStr = "https://data.quotes.example/fund/hot/module/stock";
		// modeCode is posted under the key sectionCode. A null sortModel sends sort as an empty
		// string rather than as JSON.
		HotModuleDetailResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(HotModuleDetailResponseWrapper.class,
				urlStr, new String[]{"type","sectionCode","pageNum","sort"},type,modeCode,pageNum,sortModel == null ? "" : new Gson().toJson(sortModel));
		return responseWrapper == null ? null : responseWrapper.getResponse();
	}

    /**精选题材**/
    public ConceptResponse getHotModule(String type,String pageNum,SortModel sortModel) throws CowboyException {
        String urlStr = "https://data.quotes.example/fund/hot/module";
        // Handles a null sortModel the same way as getHotModuleDetail. The reply is read with
        // ConceptResponseWrapper, the type getConcept also uses.
        ConceptResponseWrapper responseWrapper = getResponseWrapperFromGsonPostUrlNoCache(ConceptResponseWrapper.class,
                urlStr, new String[]{"type","pageNum","sort"},type,pageNum,sortModel == null ? "" : new Gson().toJson(sortModel));
        return responseWrapper == null ? null : responseWrapper.getResponse();
    }

	/**
	 * Shortcut that passes no cache path, so JsonUtil.cacheData is never called for these
	 * requests.
	 */
	private <T> T getResponseWrapperFromGsonPostUrlNoCache(Class<T> type, String urlStr, String[] paramKeys, String... params) throws CowboyException{
		return getResponseWrapperFromGsonPostUrl(type,urlStr,null,paramKeys,params);
	}

	/**
	 * Generic request path: it merges the key/value pairs into the base map, posts them,
	 * optionally caches the raw text, and then parses the text into the wrapper type T.
	 */
	private <T> T getResponseWrapperFromGsonPostUrl(Class<T> type, String urlStr,String jsonCachePath, String[] paramKeys, String... params) throws CowboyException{
		Map<String, String> initMap = CowboyHttpsClientUtil.getCowboyBasicRequestParams();
		// keys and values are only applied when they pair up one to one
		if(paramKeys != null && params != null && paramKeys.length == params.length){
			// Pairs by index, so key i gets value i. With a length mismatch, for example two keys
			// and three values, only the base parameters are sent and nothing is thrown.
			for(int i=0,j=params.length;i<j;i++){
				initMap.put(paramKeys[i], params[i]);
			}
		}
		// This Gson registers NullStringToEmptyAdapterFactory and is used both to write the
		// request and to read the reply, unlike the plain Gson of the inline methods.
		Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();
		String jsonParam = gson.toJson(initMap);

		String responseStr = CowboyHttpsClientUtil.getInstance().postURL(urlStr, jsonParam);
		// Caching happens before validation, so a reply that later fails to parse is still written
		// to the cache path.
		if(!TextUtils.isEmpty(jsonCachePath)){
			JsonUtil.cacheData(responseStr,jsonCachePath);
		}
		try {
			// This pass only checks that the text is well-formed JSON; its result is discarded,
			// and the typed parse follows.
			new JsonParser().parse(responseStr);
			return gson.fromJson(responseStr,type);
		} catch (JsonParseException e) {
			throw new CowboyException("Json解析异常");
		}
	}

}
