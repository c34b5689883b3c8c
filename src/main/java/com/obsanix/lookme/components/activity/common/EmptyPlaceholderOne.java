package com.obsanix.lookme.components.activity.common;

// 空占位符
class EmptyPlaceholderOne {
}
