/*
 * Wraps the server's person endpoints for one activity: each public method adds its fields to a
 * set of system parameters, sends a GET or POST through HttpRequest, and hands the decoded result
 * to the IPersonCallback given at construction. Every response handler has the same shape. When
 * the config helper accepts the body as successful, Gson turns it into model objects; otherwise
 * the server's message text is read out, and a finally block reports a success flag, the data and
 * the message. Transport failures go to onFailure, which reports false with no data and a message
 * taken from the error response. Optional numbers use -1 and optional strings use null or empty to
 * mean the field is left off, and several methods share one callback method.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.HttpRequest.HttpResponseHandler;
import android.pattern.util.LogUtil;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonController {

	/**
	 * Handed to every HttpResponseHandler together with a dialog flag, and to each
	 * isHttpResultSuccess check made while reading a reply.
	 */
	private BaseActivity mActivity;
	/**
	 * May be null; every reporting path checks it first, so without a callback the requests still
	 * run but their results are dropped.
	 */
	private IPersonCallback mCallback;
	
	public PersonController(BaseActivity context, IPersonCallback callback){
		mActivity = context;
		mCallback = callback;
	}
	
	/**
	 * 获取个人名片夹配置信息
	 * @param isShowDialog 是否处理等待框
	 */
	public void getPersonProfile(boolean isShowDialog) {
		
		// System parameters are the base of every request; this endpoint adds no fields of its
		// own.
		RequestParams params = NetworkConfig.getSystemParams();
		String url="/v1/person/profile";
		
		HttpRequest.get(url, params, new HttpResponseHandler(mActivity, isShowDialog) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
								
				// The defaults describe the failure case, so any path that leaves the try early
				// still reports false with a null profile.
				Profile profile = null;
				String msg="";
				boolean success=false;
				
				try {
					// A reply that arrived as an HTTP success can still carry a server-level
					// refusal. Only when this check passes is the whole body mapped onto Profile;
					// otherwise the server's message text is read instead.
					if(NetworkConfig.isHttpResultSuccess(mActivity, response)){
						
						Gson gson = new Gson();
						profile = gson.fromJson(response.toString(), Profile.class);
						success=true;
						
					}else{
						success=false;
						profile=null;
						msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					// Reached when a refused body has no message field, so msg stays empty and the
					// callback gets false with an empty reason.
					success=false;
					profile=null;
					e.printStackTrace();
				} finally{
					// Runs on every outcome of the try, so the callback is told once for each
					// onSuccess call, whether parsing worked or not.
					if (mCallback != null) {
						mCallback.onGetPersonProfile(success, profile,msg);
					}
				}
			}

			@Override
			public void onFailure(int assignCode, JSONObject response) {
				super.onFailure(assignCode, response);
				
				if (mCallback != null) {
					mCallback.onGetPersonProfile(false, null,NetworkConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 投诉和建议
	 * 
	 * @param summary 反馈信息
	 */
	public void feedback(String summary) {
		
		RequestParams params = NetworkConfig.getSystemParams();
		String url = "/v1/feedback";
		// The summary is put as given; unlike the search methods, there is no emptiness check
		// before sending.
		params.put("summary", summary);
		
		// The dialog flag is fixed to true here, whereas getPersonProfile lets the caller choose
		// it.
		HttpRequest.post(url, params, new HttpResponseHandler(mActivity, true) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				
				boolean success = false;
				String msg = "";
				try {
					// Feedback returns no data, so success is only the server's verdict, and msg
					// carries its reason when it refuses.
					if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
						success = true;
					} else {
						success = false;
						msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onFeedback(success,msg);
					}
				}
			}
			
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onFeedback(false,NetworkConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * Shorthand for the caller's own list. Passing -1 for every optional argument means none of
	 * them is sent and the default endpoint is kept.
	 */
	public void getPersonList(int start){
		getPersonList(start, -1, -1, -1, -1);
	}
	/**
	 * 获取个人名片列表
	 * @param start int 开始记录位置，num内部常量
	 * @param cuid long 他人用户ID，如果获取他人的下属名片夹时该字段必填，否则会查询自己的下属名片夹 Optional
	 * @param multi 是否关注多用户的名片 Optional
	 * @param impto 多维度ID，比如会议活动ID等 Optional
	 * @param impscope 范围（bit） Optional
	 */
	public void getPersonList(int start, long cuid, int multi, long impto, int impscope) {
		// Default endpoint for the caller's own records; the cuid branch below may replace it.
		String url = "/v1/person/listing";
		RequestParams params= HttpConfig.getSystemParams();
		params.put("start", start);
		// The page size comes from HttpConfig.COUNT_PER_PAGE, while start is the record offset
		// supplied by the caller.
		params.put("num", HttpConfig.COUNT_PER_PAGE);
		
		// A cuid switches the endpoint as well as adding the field. For example, cuid 7 requests
		// /v1/user/person/listing with cuid=7, while -1 keeps /v1/person/listing.
		if (cuid != -1) {
			params.put("cuid", cuid);
			url = "/v1/user/person/listing";
		}
		// Only -1 acts as the sentinel; 0 or any other value, negative ones included, is sent to
		// the server.
		if(multi != -1){
			params.put("multi", multi);
		}
		if (impto != -1) {
			params.put("impto", impto);
		}
		if (impscope != -1) {
			params.put("impscope", impscope);
		}
		
		HttpRequest.get(url, params, new HttpResponseHandler(mActivity,false) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
								
				ArrayList<Profile> contacts = null;
				Pagination pagination = null;
				String msg = "";
				boolean success = false;
				try {
					if(HttpConfig.isHttpResultSuccess(mActivity, response)){
						
						// The list array is read before pagination. If the list parses but
						// pagination is absent, getJSONObject throws, and the callback gets false
						// together with the already parsed list and an empty message.
						contacts = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Profile>>() {}.getType());
						Gson gson = new Gson();
						pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
						success = true;
					}else{
						msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						success = false;
						contacts = null;
					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						mCallback.onGetPersonList(success, contacts, pagination, msg);
					}
				}
			}
			
			// Both data arguments are null here, so a caller must check the flag before touching
			// the list or the pagination.
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetPersonList(false, null, null,HttpConfig.getMessage(response));
				}
			}
		});
	}
	
	/**
	 * 直接搜索名片
	 * @param tag 标签，可以一次多选，多个标签用逗号分隔
	 * @param word 关键字
	 * @param start int 开始记录位置
	 */
	public void searchPerson(int start, String tag, String word) {
		// Passes -1 for all four numeric options, so only start, tag and word can reach the server
		// through this overload.
		searchPerson(start, tag, word, -1, -1, -1, -1);
	}
	/**
	 * 直接搜索名片
	 * @param tag 标签，可以一次多选，多个标签用逗号分隔
	 * @param word 关键字
	 * @param start int 开始记录位置
	 * @param cuid long 他人用户ID，如果获取他人的下属名片夹时该字段必填，否则会查询自己的下属名片夹 Optional
	 * @param multi 是否关注多用户的名片 Optional
	 * @param impto 多维度ID，比如会议活动ID等 Optional
	 * @param impscope 范围（bit） Optional
	 */
	public void searchPerson(int start, String tag, String word, long cuid, int multi, long impto, int impscope) {
		String url = "/v1/search/person";
		RequestParams params = HttpConfig.getSystemParams();
		// The page size is fixed at 500 here instead of the per-page constant used by the listing
		// calls.
		params.put("num", 500);
		params.put("start", start);
		
		// TextUtils.isEmpty treats null and an empty string alike, so either one leaves the field
		// off the request.
		if (!TextUtils.isEmpty(tag)) {
			params.put("tag", tag);
		}
		if (!TextUtils.isEmpty(word)) {
			params.put("word", word);
		}
		// Unlike getPersonList, a cuid here is only added as a field and does not change the
		// endpoint.
		if (cuid != -1) {
			params.put("cuid", cuid);
		}
		if (multi != -1) {
			params.put("multi", multi);
		}
		if (impto != -1) {
			params.put("impto", impto);
		}
		if (impscope != -1) {
			params.put("impscope", impscope);
		}

		HttpRequest.get(url, params, new HttpResponseHandler(mActivity,true) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
								
				ArrayList<Profile> contacts = null;
				Pagination pagination = null;
				String msg = "";
				boolean success = false;
				try {
					if(HttpConfig.isHttpResultSuccess(mActivity, response)){
						
						contacts = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Profile>>() {}.getType());
						Gson gson = new Gson();
						pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
						success = true;
					}else{
						msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						success = false;
						contacts = null;
					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						// Reports through onSearchPerson, the same callback method used by
						// searchAllPerson and conditionSearch.
						mCallback.onSearchPerson(success, contacts, pagination, msg);
					}
				}
			}
			
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onSearchPerson(false, null, null,HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * Builds the POST body for setPerson from a Person on top of the HttpConfig system parameters.
	 * Text fields are put without checks. Each of fileavatar, filebizcard and filewxqr is attached
	 * as a file only when its path is non-empty and the file can be opened.
	 */
	public static RequestParams assemblePersonParams(Person person) {

		LogUtil.d("person now:" + new Gson().toJson(person));
		RequestParams params = HttpConfig.getSystemParams();
		// person must be non-null; this first field access would throw otherwise.
		params.put("title", person.title);
		params.put("company", person.company);
		if (!TextUtils.isEmpty(person.fileavatar)) {
			try {
				// If the path does not exist, put throws FileNotFoundException, which is
				// swallowed, so the request goes out without this field instead of failing.
				params.put("fileavatar", new File(person.fileavatar));
			} catch (FileNotFoundException e) {
			}
		}
		params.put("fullname", person.fullname);
		params.put("firstname", person.firstname);
		params.put("lastname", person.lastname);
		params.put("realname", person.realname);
		if (!TextUtils.isEmpty(person.filebizcard)) {
			// Same skip-on-missing rule as the avatar, but this branch logs the path and, if the
			// file is missing, the exception message.
			LogUtil.d("dev filebizcard:" + person.filebizcard);
			try {
				params.put("filebizcard", new File(person.filebizcard));
			} catch (FileNotFoundException e) {
				LogUtil.d("dev filebizcard fnfe:" + e.getMessage());
			}
		}
		params.put("cellphone", person.cellphone);
		params.put("telephone", person.telephone);
		params.put("fax", person.fax);
		params.put("email", person.email);
		params.put("address", person.address);
		params.put("zipcode", person.zipcode);
		params.put("wechat", person.wechat);
		if (!TextUtils.isEmpty(person.filewxqr)) {
			try {
				params.put("filewxqr", new File(person.filewxqr));
			} catch (FileNotFoundException e) {
			}
		}
		params.put("url", person.url);
		params.put("countrycode", "CN");
		params.put("excellphone", person.excellphone);
		params.put("exemail", person.exemail);
		params.put("enname", person.enname);
		params.put("encompany", person.encompany);
		params.put("summary", person.summary);
		params.put("countrycode", person.countrycode);
		params.put("province", person.province);
		params.put("city", person.city);
		params.put("county", person.county);
		
		return params;
	}
	
	/**
	 * 名片新增、编辑
	 * @param personId 0:新建个人名片 非0:更新个人名片
	 */
	public void setPerson(long personId, Person person) {
		String url;
		// A personId of 0 creates a new record at /v1/person. Any other value, for example 42,
		// updates /v1/person/42 with the same POST and the same body.
		if (personId == 0) {
			url = "/v1/person";
		} else {
			url = "/v1/person/" + personId;
		}
		RequestParams params = assemblePersonParams(person);
		HttpRequest.post(url, params, new HttpResponseHandler(mActivity, true) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
								
				Roledex roledex = null;
				String msg ="";
				boolean success = false;
				try {
					if(HttpConfig.isHttpResultSuccess(mActivity, response)){
						
						Gson gson = new Gson();
						// A successful save is decoded from the whole body into Roledex, not into
						// Person.
						roledex = gson.fromJson(response.toString(), Roledex.class);
						success = true;
						
					}else{
						msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						success = false;
						roledex = null;
					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						mCallback.onSetPerson(success, roledex,msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				
				if (mCallback != null) {
					mCallback.onSetPerson(false, null,HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 获取名片详情
	 * 
	 * @param roleId 名片Id 
	 */
	public void getPersonDetail(long roleId) {
		// roleId is appended as given and has no sentinel, so -1 would request /v1/person/-1.
		String url = "/v1/person/" + roleId;
		RequestParams params= NetworkConfig.getSystemParams();
		HttpRequest.get(url, params, new HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// The raw reply is logged before any success check, so refused replies are logged
				// too.
				LogUtil.d("getPersonDetail:"+response.toString());
				Person person = null;
				String msg = "";
				boolean success = false;
				try {
					if(NetworkConfig.isHttpResultSuccess(mActivity, response)){
						
						Gson gson = new Gson();
						// The whole response object, not a nested field, is mapped onto Person.
						person = gson.fromJson(response.toString(), Person.class);
						success = true;
						
					}else{
						msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
						success = false;
						person = null;
					}
				} catch (JSONException e) {
					success=false;
					person=null;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						mCallback.onGetPersonDetail(success, person,msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				
				if (mCallback != null) {
					mCallback.onGetPersonDetail(false, null,NetworkConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 高级搜索
	 * @param realname 姓名 Optional
	 * @param title 头衔 Optional
	 * @param company	公司 Optional
	 * @param address 地址 Optional
	 * @param tag 标签 Optional
	 * @param word 关键字 Optional
	 * @param impto 多维度ID，比如会议活动ID等 Optional
	 * @param impscope 范围（bit） Optional 
	 */
	public void searchAllPerson(int start, String realname, String title, String company,
			String address, String tag, String word, long impto, int impscope) {
		String url="/v1/search/advperson";
		
		RequestParams params= HttpConfig.getSystemParams();
		// The page size uses NetworkConfig.COUNT_PER_PAGE, while the base parameters come from
		// HttpConfig.
		params.put("num", NetworkConfig.COUNT_PER_PAGE);
		params.put("start", start);
		
		// Each text criterion is sent only when non-empty. Calling with all nulls and -1s
		// therefore sends just num and start on top of the system parameters.
		if (!TextUtils.isEmpty(realname)) {
			params.put("realname", realname);
		}
		if (!TextUtils.isEmpty(title)) {
			params.put("title", title);
		}
		if (!TextUtils.isEmpty(company)) {
			params.put("company", company);
		}
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}
		if (!TextUtils.isEmpty(tag)) {
			params.put("tag", tag);
		}
		if (!TextUtils.isEmpty(word)) {
			params.put("word", word);
		}
		if (impto != -1) {
			params.put("impto", impto);
		}
		if (impscope != -1) {
			params.put("impscope", impscope);;
		}
		HttpRequest.get(url, params, new HttpResponseHandler(mActivity,true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
								
				ArrayList<Profile> persons = null;
				Pagination pagination = null;
				String msg = "";
				boolean success = false;
				try {
					if(HttpConfig.isHttpResultSuccess(mActivity, response)){
						
						persons = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Profile>>() {}.getType());
						Gson gson = new Gson();
						pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
						success = true;
						
					}else{
						msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						success = false;
						persons = null;
						
					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						// Shares onSearchPerson with searchPerson, so the callback alone cannot
						// tell a simple search from an advanced one.
						mCallback.onSearchPerson(success, persons, pagination, msg);
					}
				}
			}
			
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				
				if (mCallback != null) {
					mCallback.onSearchPerson(false, null, null, HttpConfig.getMessage(response));
				}
			}
			
		});
	}

	/**
	 * 按照条件搜索，比如收件箱，收藏
	 * @param type 标记的类型 Optional
	 * @param impto 多维度ID，比如会议活动ID等 Optional
	 * @param impscope 范围（bit） Optional
	 */
	public void conditionSearch(int start, String type, long impto, int impscope) {
		String url="/v1/person/marks";
		
		RequestParams params = HttpConfig.getSystemParams();
		params.put("num", NetworkConfig.COUNT_PER_PAGE);
		params.put("start", start);
		
		// type selects which marked set is listed; a null or empty type leaves the field off.
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		if (impto != -1) {
			params.put("impto", impto);
		}
		if (impscope != -1) {
			params.put("impscope", impscope);;
		}
		
		HttpRequest.get(url, params, new HttpResponseHandler(mActivity,true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
							
				ArrayList<Profile> persons = null;
				Pagination pagination = null;
				boolean success = false;
				String msg = "";
				try {
					if(HttpConfig.isHttpResultSuccess(mActivity, response)){
						
						persons = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Profile>>() {}.getType());
						Gson gson = new Gson();
						pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
						success = true;
					}else{
						msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						success = false;
						persons = null;
					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						// Also reported through onSearchPerson, the same as both search methods.
						mCallback.onSearchPerson(success, persons, pagination, msg);
					}
				}
			}
			
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				
				if (mCallback != null) {
					mCallback.onSearchPerson(false, null, null,HttpConfig.getMessage(response));
				}
			}
		});
	}

	/**
	 * 获取本人所在公司配置信息
	 * @param eventId	组织机构所属活动ID Optional
	 * @param isShowDialog 是否处理等待框
	 */
	public void getStatsOrgPerson(long eventId, boolean isShowDialog) {
		
		RequestParams params = NetworkConfig.getSystemParams();
		String url="/v1/stats/org/person";
		 
		// -1 omits eventid; any other value, 0 included, is sent.
		if (eventId != -1) {
			params.put("eventid", eventId);
		}
		
		HttpRequest.get(url, params, new HttpResponseHandler(mActivity, isShowDialog) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
								
				Profile profile = null;
				String msg = "";
				boolean success = false;
				try {
					if(NetworkConfig.isHttpResultSuccess(mActivity, response)){
						
						Gson gson = new Gson();
						// The reply is decoded as a Profile and delivered through
						// onGetPersonProfile, the same callback method that getPersonProfile uses.
						profile = gson.fromJson(response.toString(), Profile.class);
						success = true;
						
					}else{
						success = false;
						msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
						profile = null;
					}
				} catch (JSONException e) {
					 success=false;
					 profile=null;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						mCallback.onGetPersonProfile(success, profile, msg);
					}
				}
			}

			@Override
			public void onFailure(int assignCode, JSONObject response) {
				super.onFailure(assignCode, response);
				
				if (mCallback != null) {
					mCallback.onGetPersonProfile(false, null,NetworkConfig.getMessage(response));
				}
			}
			
		});
	}

	/**	年、季、月、周名片统计列表
	 * @param start 开始记录位置 
	 * @param duration	统计时段
	 */
	public void getPersonStatisticsList(int start, String duration) {
		// Same listing endpoint as getPersonList, set apart only by the duration parameter, which
		// is put without an emptiness check.
		String url="/v1/person/listing";
		
		RequestParams params=HttpConfig.getSystemParams();
		params.put("duration", duration);
		params.put("start", start);
		params.put("num", NetworkConfig.COUNT_PER_PAGE);
		
		HttpRequest.get(url, params, new HttpResponseHandler(mActivity,false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
								
				ArrayList<Profile> persons = null;
				Pagination pagination = null;
				String msg = "";
				boolean success = false;
				try {
					if(HttpConfig.isHttpResultSuccess(mActivity, response)){
						
						persons = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Profile>>() {}.getType());
						Gson gson = new Gson();
						pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
						success = true;
						
					}else{
						msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						success = false;
						persons = null;
						
					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();
				} finally{
					if (mCallback != null) {
						// Results arrive through onGetPersonList, looking the same to the callback
						// as a plain list request.
						mCallback.onGetPersonList(success, persons, pagination, msg);
					}
				}
			}
			
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetPersonList(false, null, null,HttpConfig.getMessage(response));
				}
			}
		});
	}
}
