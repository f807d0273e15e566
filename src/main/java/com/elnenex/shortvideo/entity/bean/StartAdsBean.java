package com.elnenex.shortvideo.entity.bean;

//启动页广告
public class StartAdsBean {
}
