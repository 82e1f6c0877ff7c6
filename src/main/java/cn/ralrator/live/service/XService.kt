/*
 * Subclasses JCommonService without adding any behaviour of its own.
 */
package cn.ralrator.live.service

import cn.jpush.android.service.JCommonService

class XService : JCommonService()
