package com.priroto.cn.bean

/** The signed-in user's profile, kept in BaseData. */
class Profile
