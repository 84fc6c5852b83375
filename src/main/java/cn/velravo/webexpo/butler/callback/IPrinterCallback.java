package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Printer;

import java.util.ArrayList;

/**
 * Results of the badge printer requests.
 */
public interface IPrinterCallback {
    /**
     * 获取打印机列表的回调
     */
    void onGetPrinterList(boolean isSuccess, ArrayList<Printer> printers, String errMessage);

    /**
     * 加入打印队列的回调
     */
    void onAddToPrinterPool(boolean isSuccess, String errMessage);
}
