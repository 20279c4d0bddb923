package com.cytaria.clear.everyday.ui.home

class KillHVirusActivityMR : MRScanhActivity("antivirus_time", 1, "正在查杀病毒...")
