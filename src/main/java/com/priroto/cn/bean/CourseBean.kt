package com.priroto.cn.bean

/** The course catalogue, kept in BaseData. */
class CourseBean
