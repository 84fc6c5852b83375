/*
 * A greenDAO entity for one QR code scanned while offline: its code, scan time, name and three
 * counters, reached through plain getters and setters. Rows are built either through the full
 * constructor or through the empty one followed by setters.
 */
package cn.velravo.webexpo.butler.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A QR code scanned while offline, kept in the local table QR_OFF_LINE (QrOffLineDao) with its
 * scan counts until it can be checked in.
 */
@Entity
public class QrOffLine {
    /**
     * The id is a boxed Long so it can be null, in which case greenDAO assigns the row key on
     * insert.
     */
    @Id
    private Long id;
    private String qrCode;
    private String time;
    private String name;
    private int totalScanCount;
    private int offlineScanCount;
    private int failedCount;

    /**
     * Sets every column at once, id included; pass a null id for a row that is not stored yet.
     */
    public QrOffLine(Long id, String qrCode, String time, String name, int totalScanCount,
                     int offlineScanCount, int failedCount) {
        this.id = id;
        this.qrCode = qrCode;
        this.time = time;
        this.name = name;
        this.totalScanCount = totalScanCount;
        this.offlineScanCount = offlineScanCount;
        this.failedCount = failedCount;
    }

    /**
     * Leaves id null and all three counts at 0 until the setters run.
     */
    public QrOffLine() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalScanCount() {
        return this.totalScanCount;
    }

    public void setTotalScanCount(int totalScanCount) {
        this.totalScanCount = totalScanCount;
    }

    public int getOfflineScanCount() {
        return this.offlineScanCount;
    }

    public void setOfflineScanCount(int offlineScanCount) {
        this.offlineScanCount = offlineScanCount;
    }

    public int getFailedCount() {
        return this.failedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }
}
