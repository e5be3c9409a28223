/*
 * Holds one page of product applications: the page and record totals plus a list of Records. Each
 * record has product, amount, apply time, interest, repayment and period data, and a nested
 * OrderDetail with the current due amounts. ProductApplyListAdapter takes Records lists and shows
 * each record's name, creditAmount, usedCreditAmount and applyTime. Records is an inner class of
 * this type and OrderDetail an inner class of Records, so creating them in code needs an enclosing
 * instance.
 */
package com.evvinia.xed.module.firstTab.dataModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class ProductApplyListDaoRec {

	/**
	 * Both totals are set independently of records, so records.size() can be smaller than
	 * totalCount.
	 */
	private int totalPage; // 末页页数
	private int totalCount; // 记录总数
	/**
	 * Its element type is what ProductApplyListAdapter takes as its list.
	 */
	private ArrayList<Records> records; // 记录

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setRecords(ArrayList<Records> records) {
		this.records = records;
	}

	public ArrayList<Records> getRecords() {
		return records;
	}

	/**
	 * Not static, so a record is created as page.new Records(). Amounts are BigDecimal, and the
	 * adapter prints them with their scale, so 100.50 stays "100.50".
	 */
	public class Records {
		private String productName;
		private BigDecimal creditAmount; // 信用额度
		private BigDecimal usedCreditAmount; // 借款额度
		/**
		 * Read by ProductApplyListAdapter as epoch milliseconds through getTime.
		 */
		private Date applyTime; // 申请时间
		private BigDecimal interestRate;
		private BigDecimal interestType;
		private String repaymentType;
		private String period;
		private String periodType;

		/**
		 * Holds the amounts due for the current period; it is null until setOrderDetail is called.
		 */
		private OrderDetail orderDetail;

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductName() {
			return productName;
		}

		public void setCreditAmount(BigDecimal creditAmount) {
			this.creditAmount = creditAmount;
		}

		public BigDecimal getCreditAmount() {
			return creditAmount;
		}

		public void setUsedCreditAmount(BigDecimal usedCreditAmount) {
			this.usedCreditAmount = usedCreditAmount;
		}

		public BigDecimal getUsedCreditAmount() {
			return usedCreditAmount;
		}

		public void setApplyTime(Date applyTime) {
			this.applyTime = applyTime;
		}

		public Date getApplyTime() {
			return applyTime;
		}

		public void setInterestRate(BigDecimal interestRate) {
			this.interestRate = interestRate;
		}

		public BigDecimal getInterestRate() {
			return interestRate;
		}

		public void setInterestType(BigDecimal interestType) {
			this.interestType = interestType;
		}

		public BigDecimal getInterestType() {
			return interestType;
		}

		public void setRepaymentType(String repaymentType) {
			this.repaymentType = repaymentType;
		}

		public String getRepaymentType() {
			return repaymentType;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public String getPeriod() {
			return period;
		}

		public void setPeriodType(String periodType) {
			this.periodType = periodType;
		}

		public String getPeriodType() {
			return periodType;
		}

		/**
		 * Inner class of Records, so it is created as record.new OrderDetail(); its four
		 * BigDecimal amounts and its due date describe the current payment.
		 */
		public class OrderDetail {
			private BigDecimal currentDueAmount; // 应还款金额
			private BigDecimal currentDueInterest; // 应还利息
			private BigDecimal currentDueOverDue; // 应还罚息
			private BigDecimal currentDueOther; // 其它费用
			private Date currentDueRepayDate; // 应还款日

			public void setCurrentDueAmount(BigDecimal currentDueAmount) {
				this.currentDueAmount = currentDueAmount;
			}

			public BigDecimal getCurrentDueAmount() {
				return currentDueAmount;
			}

			public void setCurrentDueInterest(BigDecimal currentDueInterest) {
				this.currentDueInterest = currentDueInterest;
			}

			public BigDecimal getCurrentDueInterest() {
				return currentDueInterest;
			}

			public void setCurrentDueOverDue(BigDecimal currentDueOverDue) {
				this.currentDueOverDue = currentDueOverDue;
			}

			public BigDecimal getCurrentDueOverDue() {
				return currentDueOverDue;
			}

			public void setCurrentDueOther(BigDecimal currentDueOther) {
				this.currentDueOther = currentDueOther;
			}

			public BigDecimal getCurrentDueOther() {
				return currentDueOther;
			}

			public void setCurrentDueRepayDate(Date currentDueRepayDate) {
				this.currentDueRepayDate = currentDueRepayDate;
			}

			public Date getCurrentDueRepayDate() {
				return currentDueRepayDate;
			}
		}

		public void setOrderDetail(OrderDetail orderDetail) {
			this.orderDetail = orderDetail;
		}

		public OrderDetail getOrderDetail() {
			return orderDetail;
		}

	}

}
