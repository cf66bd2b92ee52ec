package com.zalrevik.xuanshangzhixing.xuanshangzhixing.view;

/**
 * Only declared, as a field type, by Activity_Jubaoxq, which never creates or uses one; its
 * grid uses GridViewAdapter.
 */
public class GridViewAdapter1 {
}
