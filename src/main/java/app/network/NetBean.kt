package app.network

/** The answer of a call that returns nothing but success ({}). */
class NetBean
