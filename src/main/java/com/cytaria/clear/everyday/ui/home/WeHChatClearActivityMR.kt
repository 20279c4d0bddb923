package com.cytaria.clear.everyday.ui.home

class WeHChatClearActivityMR : MRScanhActivity("wx_time", 5, "正在扫描微信垃圾...")
